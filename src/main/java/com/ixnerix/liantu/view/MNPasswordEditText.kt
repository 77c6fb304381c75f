/*
 * A four-cell code entry drawn over a plain EditText. Input, filtering and text change events come
 * from the EditText, while onDraw paints a box per cell with each typed digit centred in it.
 * onDraw never calls super, so the text view's own text and cursor are never drawn.
 */
package com.ixnerix.liantu.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 验证码输入框：固定 4 格，只收数字，每个数字画在自己的格子里。
 *
 * Each edit reports the current length and text to the text change listener, so a caller can act
 * once all cells are filled.
 */
class MNPasswordEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * Told whether the code is complete; EventRelay answers it on the captcha screen.
     */
    interface OnPasswordCompleteListener {
        fun onPasswordComplete(str: String?, complete: Boolean)
    }

    // Read by onTextChanged, which TextView already calls while constructing, before this is set.
    private var textChangeListener: ((Int, String) -> Unit)? = null
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // A 2 dp stroke, converted to pixels with the display density.
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val digitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
        // 24 sp text, so it follows the user's font scale.
        textSize = 24 * resources.displayMetrics.scaledDensity
    }

    init {
        // The length filter caps input at CELL_COUNT, so onDraw never has more digits than cells;
        // pasting six digits into an empty field keeps the first four.
        filters = arrayOf(InputFilter.LengthFilter(CELL_COUNT))
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        // With no background and no super.onDraw, the cells drawn in onDraw are all the view
        // shows.
        background = null
    }

    fun setOnTextChangeListener(listener: (length: Int, text: String) -> Unit) {
        textChangeListener = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // A null text is treated as empty, so the listener gets length 0 and an empty string.
        val code = text?.toString() ?: ""
        textChangeListener?.invoke(code.length, code)
    }

    override fun onDraw(canvas: Canvas) {
        val code = text?.toString() ?: ""
        val gap = 12 * resources.displayMetrics.density
        // Cells are square: the width left after three gaps is split four ways and capped at the
        // height. At density 3, a width of 500 px with 36 px gaps gives (500 - 108) / 4 = 98 px
        // when the height is at least 98.
        val cell = minOf((width - gap * (CELL_COUNT - 1)) / CELL_COUNT, height.toFloat())
        // Centres the row of cells vertically when the height is larger than a cell.
        val top = (height - cell) / 2
        // Since ascent is negative and descent positive, this baseline puts the digits' vertical
        // middle at the view's middle.
        val baseline = height / 2 - (digitPaint.descent() + digitPaint.ascent()) / 2
        for (i in 0 until CELL_COUNT) {
            // Cells start at x = 0 and step by cell plus gap, so any width left over after the
            // height cap stays on the right.
            val left = i * (cell + gap)
            // The cell waiting for the next digit is drawn in the accent colour.
            boxPaint.color = if (i == code.length) Color.parseColor("#FF6A3D") else Color.GRAY
            canvas.drawRect(left + 1, top + 1, left + cell - 1, top + cell - 1, boxPaint)
            if (i < code.length) {
                // Draws only character i of the code, centred in its cell.
                canvas.drawText(code, i, i + 1, left + cell / 2, baseline, digitPaint)
            }
        }
    }

    companion object {
        const val CELL_COUNT = 4
    }
}
