/*
 * Formats letters and digits into space-separated pairs, upper-casing lowercase input, on top of
 * the clear-button edit text, and reports each processed change to an optional EtTextWatcher. A
 * TextWatcher snapshots the text before each change. It rolls back to the snapshot when anything
 * but letters A-Z and digits remains after removing spaces. Otherwise it rebuilds the paired
 * string when an edit happened mid-string, spacing is off, or letters needed upper-casing. It
 * detaches itself around each programmatic replace so that its own edits do not re-enter it.
 */
package com.weldario.basemodule.widget.myedittext.clean

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import java.util.Locale

class TaryCodeEditText : CleanEditText {
  private val inputRule = " "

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
   * Removes every space, so "AB 12 C" yields "AB12C".
   */
  fun getString(): String {
    return text.toString().replace(inputRule, "")
  }

  private var mEtTextWatcher: EtTextWatcher? = null
  fun setTextChangedListener(textWatcher: EtTextWatcher) {
    mEtTextWatcher = textWatcher
  }

  /**
   * Passes the displayed text with spaces included; getString gives the stripped form.
   */
  private fun callback() {
    mEtTextWatcher?.onTextChanged(text.toString())
  }

  interface EtTextWatcher {

    fun onTextChanged(text: String)

  }

  /**
   * Builds two-character groups joined by single spaces with none trailing: "ABCDE" becomes "AB CD
   * E", "ABCD" becomes "AB CD", and an empty string stays empty.
   */
  private fun getAddSpaceEditTextStrSb(newStr: String): StringBuilder {
    val strBuilder = StringBuilder()
    for (i in newStr.indices step 2) {
      if (i + 2 <= newStr.length) {
        strBuilder.append(newStr.substring(i, i + 2))
      } else {
        strBuilder.append(newStr.substring(i, newStr.length))
      }
      // Stopping when i is at one of the last two positions keeps a separator off the end.
      if (newStr.length - 1 == i || newStr.length - 2 == i) {
        break
      } else {
        strBuilder.append(inputRule)
      }
    }

    return strBuilder
  }

  private fun initEt() {
    val textBeforeChange = StringBuilder()
    this.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        textBeforeChange.clear()
        textBeforeChange.append(s.toString())
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null) {
          return
        }
        // Empty text, such as after the clear action sets null, still notifies the listener before
        // returning.
        if (s.toString().isEmpty()) {
          callback()
          return
        }
        var newStr = s.toString().replace(inputRule, "")
        // A rejected edit restores the snapshot and still notifies the listener with the restored
        // text.
        if (!newStr.matches(Regex("[\\dA-Za-z]+"))) {
          this@TaryCodeEditText.removeTextChangedListener(this)
          this@TaryCodeEditText.text?.replace(
            0,
            this@TaryCodeEditText.text!!.length,
            textBeforeChange.toString()
          )
          this@TaryCodeEditText.setSelection(textBeforeChange.toString().length)
          this@TaryCodeEditText.addTextChangedListener(this)
          callback()
          return
        }
        // Any lowercase letter upper-cases the whole string with a fixed locale, so the result
        // does not depend on the device locale. letterUpper records that the text must be
        // rewritten even when the spacing is already right.
        val letterUpper = if (newStr.matches(Regex("^.*[a-z]+.*\$"))) {
          newStr = newStr.toUpperCase(Locale.CHINA)
          true
        } else {
          false
        }
        // This is true when the changed span ends before the end of the text, meaning the edit
        // happened mid-string.
        val isEndAdd = start + count < s.length
        // At the end, a length that is a multiple of 3 means a third character followed a pair
        // without a space, so "AB1" becomes "AB 1". A leading, trailing or repeated space forces a
        // rebuild wherever the edit was.
        val isHasDouble = !isEndAdd && s.isNotEmpty() && s.length % 3 == 0 ||
            s.toString().startsWith(" ") ||
            s.toString().endsWith(" ") ||
            Regex(" {2,}").containsMatchIn(s.toString())
        if (isEndAdd || isHasDouble) {
          val sb = getAddSpaceEditTextStrSb(newStr)
          this@TaryCodeEditText.removeTextChangedListener(this)
          this@TaryCodeEditText.text?.replace(0, this@TaryCodeEditText.text!!.length, sb.toString())
          if (isEndAdd) {
            // On a deletion the cursor stays at the old start, clamped into the new text length.
            if (before > count) {
              var index = start
              if (index < 0) {
                index = 0
              } else if (index > this@TaryCodeEditText.text!!.length) {
                index = this@TaryCodeEditText.text!!.length
              }
              this@TaryCodeEditText.setSelection(index)
            } else {
              val changeCount = start - before + count
              // A multiple of 3 marks a position right after a space in the paired layout ("AB "
              // is 3, "AB CD " is 6), so the cursor moves one extra place, capped at the text
              // length.
              if (changeCount % 3 == 0) {
                var index = start + count - before + 1
                if (index >= this@TaryCodeEditText.text!!.length) {
                  index = this@TaryCodeEditText.text!!.length
                }
                this@TaryCodeEditText.setSelection(index)
              } else {
                this@TaryCodeEditText.setSelection(start + count - before)
              }
            }
          } else {
            this@TaryCodeEditText.setSelection(this@TaryCodeEditText.text!!.length)
          }
          this@TaryCodeEditText.addTextChangedListener(this)
        } else if (letterUpper) {
          val sb = getAddSpaceEditTextStrSb(newStr)
          this@TaryCodeEditText.removeTextChangedListener(this)
          this@TaryCodeEditText.text?.replace(0, this@TaryCodeEditText.text!!.length, sb.toString())
          this@TaryCodeEditText.setSelection(this@TaryCodeEditText.text!!.length)
          this@TaryCodeEditText.addTextChangedListener(this)
        }

        // This runs after every non-empty change that was not rolled back, whether or not the text
        // was rebuilt, and reports the current displayed text.
        callback()
      }
    })
  }
}
