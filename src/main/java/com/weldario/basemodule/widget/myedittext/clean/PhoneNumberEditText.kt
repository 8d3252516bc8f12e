/*
 * Formats typed digits as a phone number grouped 3-4-4 with '-' separators, on top of the
 * clear-button edit text. A TextWatcher snapshots the text before each change. onTextChanged
 * strips separators and restores the snapshot if anything but digits remains. Otherwise it
 * rebuilds the grouped string and places the cursor when an edit happened before the end or when
 * separators are out of place. The listener removes itself before each programmatic replace and
 * re-adds itself afterwards, so its own edits do not re-enter it. getString returns the text
 * without separators.
 */
package com.weldario.basemodule.widget.myedittext.clean

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

class PhoneNumberEditText : CleanEditText {
  private val inputRule = "-"

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initEt()
  }

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    initEt()
  }

  /**
   * Removes every '-', so "138-1234-5678" yields "13812345678".
   */
  fun getString(): String {
    return text.toString().replace(inputRule,"")
  }

  /**
   * Groups digits 3-4-4 with "-" and no trailing separator. For example, "13812345678" becomes
   * "138-1234-5678", "1234" becomes "123-4", and "123" stays "123". Digits past the eleventh stay
   * in the last group.
   */
  private fun getAddSpaceEditTextStrSb(newStr: String): StringBuilder {
    val strBuilder = StringBuilder()
    var blank = 3
    var i = 0
    while (i < newStr.length) {
      if (i == 3) {
        blank = 4
      }
      if (i == 0 && newStr.length > 3) {
        strBuilder.append(newStr.substring(i, 3))
      } else if (i == 3 && newStr.length > 7) {
        strBuilder.append(newStr.substring(3, 7))
      } else {
        // Any remainder is copied whole and the loop ends, whether it is everything from index 7
        // on or input of three digits or fewer.
        strBuilder.append(newStr.substring(i, newStr.length))
        break
      }
      if (newStr.length - 1 != i && newStr.length - 2 != i && newStr.length - 3 != i && (newStr.length <= 4 || newStr.length - 4 != i)) {
        strBuilder.append(inputRule)
        i += blank
        continue
      }
      i = newStr.length
    }
    return strBuilder
  }

  private fun initEt() {
    val textBeforeChange = StringBuilder()
    this.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // The snapshot is taken before every change so that a rejected edit can be rolled back in
        // onTextChanged.
        textBeforeChange.clear()
        textBeforeChange.append(s.toString())
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null) {
          return
        }
        if (s.toString().isEmpty()) {
          return
        }
        var newStr = s.toString().replace(inputRule, "")
        // If anything other than digits remains after removing '-', such as a pasted letter, the
        // text rolls back to the snapshot with the cursor at its end.
        if (!newStr.matches(Regex("\\d+"))) {
          // The watcher detaches around the replace because replacing the Editable fires
          // onTextChanged again.
          this@PhoneNumberEditText.removeTextChangedListener(this)
          this@PhoneNumberEditText.text?.replace(0,this@PhoneNumberEditText.text!!.length, textBeforeChange.toString())
          this@PhoneNumberEditText.setSelection(textBeforeChange.toString().length)
          this@PhoneNumberEditText.addTextChangedListener(this)
          return
        }
        // This is true when the changed span ends before the end of the text, which means the edit
        // happened mid-string; typing at index 2 of "138-1" gives start 2, count 1 and length 6,
        // and 3 < 6.
        val isEndAdd = start + count < s.length
        // At the end of the text, a rebuild is due at length 4 or 9, where a separator is needed,
        // or when more than three characters have no '-'. Anywhere in the text, a leading,
        // trailing or repeated '-' also forces one; typing a fourth digit into "138" gives "1381",
        // which becomes "138-1".
        val isHasDouble = !isEndAdd && s.isNotEmpty() && (s.length == 4 || s.length == 9 || s.length > 3 && !s.toString().contains(
            inputRule
          )) ||
            s.toString().startsWith("-") ||
            s.toString().endsWith("-") ||
            Regex("-{2,}").containsMatchIn(s.toString())
        if (isEndAdd || isHasDouble) {
          val sb = getAddSpaceEditTextStrSb(newStr)
          this@PhoneNumberEditText.removeTextChangedListener(this)
          this@PhoneNumberEditText.text?.replace(0,this@PhoneNumberEditText.text!!.length,sb.toString())
          if (isEndAdd) {
            // On a deletion the cursor stays at the old start, clamped into the new text length.
            if (before > count) {
              var index = start
              if (index < 0) {
                index = 0
              } else if (index > this@PhoneNumberEditText.text!!.length) {
                index = this@PhoneNumberEditText.text!!.length
              }
              this@PhoneNumberEditText.setSelection(index)
            } else {
              val changeCount = start - before + count
              // Positions 4 and 9 sit right after a separator in the 3-4-4 layout, as in "138-"
              // and "138-1234-", so the cursor moves one extra place, capped at the text length.
              if (changeCount == 4 || changeCount == 9) {
                var index = start + count - before + 1
                if (index >= this@PhoneNumberEditText.text!!.length) {
                  index = this@PhoneNumberEditText.text!!.length
                }
                this@PhoneNumberEditText.setSelection(index)
              } else {
                this@PhoneNumberEditText.setSelection(start + count - before)
              }
            }
          } else {
            // An edit at the end puts the cursor at the end of the rebuilt text.
            this@PhoneNumberEditText.setSelection(this@PhoneNumberEditText.text!!.length)
          }
          this@PhoneNumberEditText.addTextChangedListener(this)
        }
      }

    })
  }
}
