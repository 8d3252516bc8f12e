/*
 * Puts a vertical RecyclerView over the whole frame and, above its right edge, a column of letter
 * labels built from the adapter's items. setAdapter attaches the adapter and rebuilds letters and
 * positions together, so index k of both holds one letter and the adapter position of the first
 * item filed under it. A touch on the column turns its height fraction into an index into letters,
 * and scrollToLetter finds that letter and brings its stored position to the top. Letters appear
 * in the order they first occur in the list, so a list sorted by WXUtils.sort gives an
 * alphabetical column.
 */
package com.weldario.basemodule.widget.wxbookview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A contacts-style list: the items of a WXBaseAdapter with a letter index at the side; touching
 * a letter scrolls to its first item.
 */
public class WXBookView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    /**
     * Parallel to positions: same index, same letter group; setAdapter clears and refills both
     * together.
     */
    private final List<String> letters = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();

    public WXBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        indexBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // The touch's fraction of the bar height times the letter count: on a 260 px bar
                // with 4 letters, y = 100 gives 1.54, cast to 1, the second letter. Math.max keeps
                // the divisor at least 1 before layout, when the height is 0.
                int i = (int) (event.getY() / Math.max(1, v.getHeight()) * letters.size());
                if (i >= 0 && i < letters.size()) {
                    scrollToLetter(letters.get(i));
                }
            }
            // Returning true claims the gesture, so the MOVE events after DOWN keep arriving here
            // while the finger slides.
            return true;
        });
    }

    public void setAdapter(WXBaseAdapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        letters.clear();
        positions.clear();
        indexBar.removeAllViews();
        List<? extends WXBean> list = adapter.getList();
        // A null list leaves the index empty, but the adapter stays attached.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String letter = WXUtils.letter(list.get(i));
            // Only the first item of each letter adds a label and a position.
            if (!letters.contains(letter)) {
                letters.add(letter);
                positions.add(i);
                TextView tv = new TextView(getContext());
                tv.setText(letter);
                tv.setTextColor(Color.DKGRAY);
                tv.setPadding(12, 2, 12, 2);
                indexBar.addView(tv);
            }
        }
    }

    public List<String> getLetters() {
        // Returns the live list, not a copy.
        return letters;
    }

    public void scrollToLetter(String letter) {
        // An unknown letter does nothing; a known one scrolls its first item to offset 0, the top
        // of the list.
        int i = letters.indexOf(letter);
        if (i >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(positions.get(i), 0);
        }
    }
}
