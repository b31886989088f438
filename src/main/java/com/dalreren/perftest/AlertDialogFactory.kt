/*
 * Builds COUI alert dialogs, single-choice list dialogs and bottom sheets from one set of options.
 * Callers fill DialogParams through chained setters, usually inside the companion build block, and
 * get a factory that holds those params. Every create or show call reads the params again, so one
 * factory can make many dialogs from the same settings. Alert dialogs go through
 * createBaseBuilder, and createChoiceBuilder adds a single-choice adapter on top of it. Button
 * size and colors are applied from an OnShowListener. showDialog moves the show call onto the main
 * thread and skips it when an Activity context is finishing or destroyed.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.dialog.adapter.ChoiceListAdapter
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.component.view.SimpleDialogPageStatement
import java.util.Arrays

/**
 * COUIAlertDialog 批量生产工具
 */
class AlertDialogFactory(private val params: DialogParams) {

    /**
     * build runs the block on a fresh DialogParams and wraps it. For example, build {
     * setTitle("t"); setPositiveButton("OK", null) }.createDialog(ctx) yields a dialog with one
     * titled OK button.
     */
    companion object {
        fun build(block: DialogParams.() -> Unit): AlertDialogFactory =
            DialogParams().apply(block).build()
    }

    /**
     * 创建 Builder
     */
    fun createBuilder(context: Context?): COUIAlertDialogBuilder? {
        // A null context gives null instead of a builder. createDialog and createBottomSheetDialog
        // make the same check, and the show methods pass null through from them.
        if (context == null) return null
        // A non-null choiceItems selects the single-choice builder, which builds on the base
        // builder, so title, message and buttons still apply to choice dialogs.
        return if (params.choiceItems != null) {
            createChoiceBuilder(context)
        } else {
            createBaseBuilder(context)
        }
    }

    /**
     * 创建Dialog
     */
    fun createDialog(context: Context?): AlertDialog? {
        if (context == null) return null
        // This repeats the choice made in createBuilder instead of calling it, because that method
        // returns a nullable builder.
        val builder = if (params.choiceItems != null) {
            createChoiceBuilder(context)
        } else {
            createBaseBuilder(context)
        }

        // create() builds the dialog without showing it, so nothing here can touch the buttons
        // yet.
        val dialog = builder.create()
        // 事件与样式绑定
        params.canceledOnTouchOutside?.let { dialog.setCanceledOnTouchOutside(it) }
        // AlertDialog.getButton finds the buttons only after the dialog has been shown, so size
        // and colors are set in the show listener. The listener runs on every show, so showing the
        // dialog again applies them again.
        dialog.setOnShowListener {
            applyButtonTextSize(dialog, params.buttonTextSize)
            applyButtonColors(dialog, params.negativeTextColor, params.positiveTextColor, params.neutralTextColor)
        }
        return dialog
    }

    /**
     * 构建 底部弹层
     */
    fun createBottomSheetDialog(context: Context?, @StyleRes style: Int?): COUIBottomSheetDialog? {
        if (context == null) return null
        // When style is null, the sheet uses its constructor's default theme.
        val dialog = if (style == null) {
            COUIBottomSheetDialog(context)
        } else {
            COUIBottomSheetDialog(context, style)
        }
        // Both fields start true, and their setters take only non-null values, so both calls
        // always run.
        params.cancelable?.let { dialog.setCancelable(it) }
        params.canceledOnTouchOutside?.let { dialog.setCanceledOnTouchOutside(it) }
        // The default false turns dragging off unless setDraggable(true) was called.
        params.draggable?.let { dialog.behavior.setDraggable(it) }

        // 自定义view/默认视图
        val contentView: View = when {
            // A custom view wins over everything else. When it is set, title, prompt and button
            // settings are unused and this method wires no click listeners.
            params.customView != null -> params.customView!!
            else -> SimpleDialogPageStatement(dialog.context).apply {
                params.title?.let { setTitleText(it) }
                params.promptContent?.let { setPromptContent(it) }
                params.neutralText?.let { setConfirmButtonText(it) }
                params.negativeText?.let { setExitButtonText(it) }
                setButtonListener(object : SimpleDialogPageStatement.ButtonListener {
                    override fun onExitButtonClick() {
                        // The which values passed are the fixed numbers 1 and 0, not the
                        // DialogInterface.BUTTON_* constants, which are negative. A listener
                        // shared with an alert dialog therefore sees different values here.
                        // Neither click dismisses the sheet in this code.
                        params.negativeListener?.onClick(dialog, 1)
                    }

                    // Confirm reports which = 0 to neutralListener, with the sheet as the
                    // DialogInterface.
                    override fun onConfirm() {
                        params.neutralListener?.onClick(dialog, 0)
                    }
                })
            }
        }
        dialog.setContentView(contentView)

        // hideDragView starts false, so the drag view is set VISIBLE unless setHideDragView(true)
        // was called. The safe calls skip the change when the layout or its drag view is null.
        params.hideDragView?.let {
            dialog.dragableLinearLayout?.dragView?.visibility = if (it) View.GONE else View.VISIBLE
        }

        return dialog
    }

    /**
     * Returns null both for a null context and for the looper-less path, so a null result does not
     * mean nothing will appear.
     */
    fun showDialog(context: Context?): AlertDialog? {
        // A thread without a looper cannot build a dialog, so there the dialog is created and shown
        // on the main thread and null is returned.
        if (!AppExecutors.isMainThread() && Looper.myLooper() == null) {
            AppExecutors.runOnMainThread {
                createDialog(context)?.let { showSafely(it, context) }
            }
            return null
        }
        val dialog = createDialog(context)
        // Otherwise the dialog is created on the calling thread, but show() runs on the main thread,
        // either at once or posted; when posted, the returned dialog may not be showing yet.
        if (AppExecutors.isMainThread()) {
            dialog?.let { showSafely(it, context) }
        } else {
            AppExecutors.runOnMainThread {
                dialog?.let { showSafely(it, context) }
            }
        }
        return dialog
    }

    /**
     * The check runs on the main thread right before show(). This catches an Activity that
     * finished between creating the dialog and a posted show. Contexts that are not an Activity
     * are always shown.
     */
    private fun showSafely(dialog: AlertDialog, context: Context?) {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        dialog.show()
    }

    /**
     * Yields Unit?, so callers get no handle to the sheet. It is null when the context is null.
     */
    fun showBottomSheet(context: Context?, @StyleRes style: Int?) =
        createBottomSheetDialog(context, style)?.show()


    /**
     * 创建最基础的 COUIAlertDialogBuilder
     */
    private fun createBaseBuilder(context: Context): COUIAlertDialogBuilder {
        // params.theme is a style resource; it defaults to the value set in DialogParams.
        val builder = COUIAlertDialogBuilder(context, params.theme)

        // 基础标题/消息
        params.title?.let { builder.setTitle(it) }
        // cancelable starts true, so the builder is always told whether back-press cancels.
        params.cancelable?.let { builder.setCancelable(it) }
        params.message?.let { builder.setMessage(it) }
        params.view?.let { builder.setView(it) }

        // 样式
        params.windowGravity?.let { builder.setWindowGravity(it) }
        // The values 16, 32, 48, 64 and 80 each pick their own style resource. Any other value
        // falls to the last one. For example, 48 picks the third resource, while 0 or 100 take the
        // else branch.
        params.windowAnimStyle?.let {
            // 按取值选择窗口动画样式资源
            val animRes = when (it) {
                16 -> 2132017195
                32 -> 2132017190
                48 -> 2132017191
                64 -> 2132017193
                80 -> 2132017194
                else -> 2132017189
            }
            builder.setWindowAnimStyle(animRes)
        }

        // 事件
        params.dismissListener?.let { builder.setOnDismissListener(it) }
        params.keyListener?.let { builder.setOnKeyListener(it) }
        // A list is added only when both items and listener are non-null. Items with a null
        // listener are dropped.
        params.items?.let { items ->
            params.itemsListener?.let { listener ->
                builder.setItems(items, listener)
            }
        }
        params.iconAttribute?.let { builder.setIconAttribute(it) }
        params.icon?.let { builder.setIcon(it) }
        params.cancelListener?.let { builder.setOnCancelListener(it) }

        // This runs after setView above, so a custom message replaces any view given through
        // setView.
        params.customMessage?.let {
            setCustomMessageView(builder, context, it)
        }

        // The three buttons are set on every build. When no button was configured, a null text and
        // a null listener are passed through.
        builder.setPositiveButton(params.positiveText, params.positiveListener)
        builder.setNegativeButton(params.negativeText, params.negativeListener)
        builder.setNeutralButton(params.neutralText, params.neutralListener)

        return builder
    }

    /**
     * 创建 单选列表 Builder
     */
    private fun createChoiceBuilder(context: Context): COUIAlertDialogBuilder {
        // The base builder is built first, so title, message, buttons and listeners all carry over
        // to the choice dialog.
        val builder = createBaseBuilder(context)

        params.choiceItems?.let { items ->
            val checkedStates = BooleanArray(items.size)
            // checkedStates is the adapter's checked-row array; singleChoiceStates goes in as its
            // own array.
            val singleChoiceStates = BooleanArray(items.size)
            // An out-of-range index leaves every row unchecked but is still passed to
            // setSingleChoiceItems. For example, -1 or 5 with three items does this.
            val checkedPos = params.checkedItem ?: 0

            Arrays.fill(checkedStates, false)
            Arrays.fill(singleChoiceStates, false)
            if (checkedPos in checkedStates.indices) {
                checkedStates[checkedPos] = true
            }

            // The layout resource and the trailing arguments are passed through to
            // ChoiceListAdapter as they stand.
            val adapter = ChoiceListAdapter(
                context,
                2131559030,
                items, null, checkedStates, singleChoiceStates, false
            )

            // The handler keeps exactly one row checked, whatever the adapter did before. Tapping
            // row 2 of [true, false, false] leaves [false, false, true]. It then redraws the list
            // and forwards the same which to choiceListener. The dialog is not dismissed here.
            builder.setSingleChoiceItems(
                adapter,
                checkedPos,
            ) { dialog, which ->
                // 恒定行为，点击选中项，取消其他项，再回调
                val states = adapter.getCheckBoxStates()
                // This writes into the array the adapter returns, so the next redraw reads the new
                // states.
                for (i in states.indices) {
                    states[i] = i == which
                }
                adapter.notifyDataSetChanged()
                params.choiceListener?.onClick(dialog, which)
            }
        }

        return builder
    }

    /**
     * 注入自定义页 内容Textview
     */
    private fun setCustomMessageView(builder: COUIAlertDialogBuilder, context: Context, message: String) {
        // The layout is inflated with no parent. If the text view id is not found, the root is
        // still set as the view, but without the message.
        val root = LayoutInflater.from(context).inflate(2131559024, null)
        if (root != null) {
            root.findViewById<TextView>(2131363910)?.text = message
            builder.setView(root)
        }
    }



    /**
     * 决定按钮颜色
     */
    private fun applyButtonColors(
        dialog: AlertDialog,
        @ColorInt negativeColor: Int?,
        @ColorInt positiveColor: Int?,
        @ColorInt neutralColor: Int?
    ) {
        // Each button follows the same rule. When the red flag is true, applyButtonStyle's fixed
        // color wins over any custom color. When it is false, the custom color is used if one was
        // given. The flags start false and their setters take non-null values, so the outer let
        // always runs. A button the dialog does not have gives null from getButton and is skipped.
        params.positiveRed?.let { isRed ->
            (dialog.getButton(DialogInterface.BUTTON_POSITIVE))?.let { btn ->
                if (isRed) {
                    applyButtonStyle(btn)
                } else {
                    positiveColor?.let { btn.setTextColor(it) }
                }
            }
        }

        params.negativeRed?.let { isRed ->
            (dialog.getButton(DialogInterface.BUTTON_NEGATIVE))?.let { btn ->
                if (isRed) {
                    applyButtonStyle(btn)
                } else {
                    negativeColor?.let { btn.setTextColor(it) }
                }
            }
        }

        params.neutralRed?.let { isRed ->
            (dialog.getButton(DialogInterface.BUTTON_NEUTRAL))?.let { btn ->
                if (isRed) {
                    applyButtonStyle(btn)
                } else {
                    neutralColor?.let { btn.setTextColor(it) }
                }
            }
        }
    }

    /**
     * 适配夜间，禁止强制深色并设置固定颜色
     */
    private fun applyButtonStyle(button: Button) {
        // View.isForceDarkAllowed exists only from API 29, hence the version guard. Turning it off
        // stops the system's force-dark pass from recoloring the fixed text color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) button.isForceDarkAllowed = false
        // The color is resolved through ResourceResolver each time a dialog is shown.
        button.setTextColor(ResourceResolver.instance.getColor(2131102385))
    }

    /**
     * COMPLEX_UNIT_DIP sizes the text in density pixels, so the user's font-scale setting does not
     * change it. A null size leaves the dialog's own sizes; the default is 16.
     */
    private fun applyButtonTextSize(dialog: AlertDialog, buttonTextSize: Float?) {
        buttonTextSize?.let {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it)
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it)
        }
    }


    /**
     * 参数class
     */
    class DialogParams {

        /**
         * Fields are public to read but private to write, so only the setters below change them.
         * The factory keeps this same instance, so a setter called after build changes every
         * dialog made later.
         */
        var negativeText: String? = null
            private set
        var neutralText: String? = null
            private set
        var positiveText: String? = null
            private set
        var message: String? = null
            private set
        var customMessage: String? = null
            private set
        var customView: View? = null
            private set
        var title: String? = null
            private set
        /**
         * A non-null value switches the factory to the single-choice builder.
         */
        var choiceItems: Array<String>? = null
            private set
        var buttonTextSize: Float? = 16f
            private set
        var draggable: Boolean? = false
            private set
        var hideDragView: Boolean? = false
            private set
        var promptContent: String? = null
            private set

        /**
         * The default alert theme resource; bottom sheets take their style as an argument instead.
         */
        @StyleRes
        var theme = 2132017510
            private set

        @ColorInt
        var negativeTextColor: Int? = null
            private set
        @ColorInt
        var neutralTextColor: Int? = null
            private set
        @ColorInt
        var positiveTextColor: Int? = null
            private set

        var checkedItem: Int? = null
            private set
        var windowGravity: Int? = null
            private set
        var windowAnimStyle: Int? = null
            private set
        /**
         * Both cancel flags start true.
         */
        var canceledOnTouchOutside: Boolean? = true
            private set
        var cancelable: Boolean? = true
            private set

        var view: View? = null
            private set

        var icon: Drawable? = null
            private set
        var iconAttribute: Int? = null
            private set

        /**
         * Red flags start false, so custom text colors apply unless a red flag is set.
         */
        var negativeRed: Boolean? = false
            private set
        var positiveRed: Boolean? = false
            private set
        var neutralRed: Boolean? = false
            private set

        var items: Array<CharSequence>? = null
            private set
        var itemsListener: DialogInterface.OnClickListener? = null
            private set
        var positiveListener: DialogInterface.OnClickListener? = null
            private set
        var negativeListener: DialogInterface.OnClickListener? = null
            private set
        var neutralListener: DialogInterface.OnClickListener? = null
            private set
        var choiceListener: DialogInterface.OnClickListener? = null
            private set

        var dismissListener: DialogInterface.OnDismissListener? = null
            private set
        var cancelListener: DialogInterface.OnCancelListener? = null
            private set
        var keyListener: DialogInterface.OnKeyListener? = null
            private set

        /**
         * Resource overloads resolve the string at once through ResourceResolver. Later dialogs
         * reuse the stored text even if resources change.
         */
        fun setTitle(@StringRes titleId: Int): DialogParams {
            this.title = ResourceResolver.instance.getString2(titleId)
            return this
        }

        fun setTitle(title: String?): DialogParams {
            this.title = title
            return this
        }

        fun setMessage(@StringRes messageId: Int): DialogParams {
            this.message = ResourceResolver.instance.getString2(messageId)
            return this
        }

        fun setMessage(message: String?): DialogParams {
            this.message = message
            return this
        }

        fun setCustomMessage(@StringRes messageId: Int): DialogParams {
            this.customMessage = ResourceResolver.instance.getString2(messageId)
            return this
        }

        fun setCustomMessage(customMessage: String?): DialogParams {
            this.customMessage = customMessage
            return this
        }

        /**
         * Used only by the default bottom-sheet page.
         */
        fun setPromptContent(content: String): DialogParams {
            this.promptContent = content
            return this
        }

        /**
         * Used only by bottom sheets; alert dialogs take their content view through setView.
         */
        fun setCustomView(customView: View): DialogParams {
            this.customView = customView
            return this
        }

        /**
         * 点击显示样式
         */
        fun setItems(data: Array<CharSequence>?, listener: DialogInterface.OnClickListener?): DialogParams {
            // Both values are needed; createBaseBuilder adds the list only when both are non-null.
            this.items = data
            this.itemsListener = listener
            return this
        }

        /**
         * 单选列表选择，覆盖其选中事件去处理
         */
        fun setSingleChoiceItems(
            items: Array<String>?,
            checkItem: Int,
            listener: DialogInterface.OnClickListener?
        ): DialogParams {
            // Passing null items goes back to the plain builder. The index and listener are stored
            // anyway.
            this.choiceItems = items
            this.checkedItem = checkItem
            this.choiceListener = listener
            return this
        }

        fun setIconAttribute(@AttrRes attr: Int?): DialogParams {
            this.iconAttribute = attr
            return this
        }

        fun setIcon(icon: Drawable?): DialogParams {
            this.icon = icon
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): DialogParams {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun setCancelable(cancelable: Boolean): DialogParams {
            this.cancelable = cancelable
            return this
        }

        fun setView(view: View?): DialogParams {
            this.view = view
            return this
        }

        /**
         * Each button setter replaces text and listener together, so calling it again with a null
         * listener clears the earlier one.
         */
        fun setPositiveButton(@StringRes positiveTextId: Int, positiveListener: DialogInterface.OnClickListener?): DialogParams {
            this.positiveText = ResourceResolver.instance.getString2(positiveTextId)
            this.positiveListener = positiveListener
            return this
        }

        fun setPositiveButton(positiveText: String?, positiveListener: DialogInterface.OnClickListener?): DialogParams {
            this.positiveText = positiveText
            this.positiveListener = positiveListener
            return this
        }

        fun setNegativeButton(@StringRes negativeTextId: Int, negativeListener: DialogInterface.OnClickListener?): DialogParams {
            this.negativeText = ResourceResolver.instance.getString2(negativeTextId)
            this.negativeListener = negativeListener
            return this
        }

        fun setNegativeButton(negativeText: String?, negativeListener: DialogInterface.OnClickListener?): DialogParams {
            this.negativeText = negativeText
            this.negativeListener = negativeListener
            return this
        }

        fun setNeutralButton(@StringRes neutralTextId: Int, neutralListener: DialogInterface.OnClickListener?): DialogParams {
            this.neutralText = ResourceResolver.instance.getString2(neutralTextId)
            this.neutralListener = neutralListener
            return this
        }

        fun setNeutralButton(neutralText: String?, neutralListener: DialogInterface.OnClickListener?): DialogParams {
            this.neutralText = neutralText
            this.neutralListener = neutralListener
            return this
        }

        /**
         * 弹窗方向
         */
        fun setWindowGravity(gravity: Int): DialogParams {
            this.windowGravity = gravity
            return this
        }

        /**
         * This value is not a resource. createBaseBuilder maps it to a window animation style.
         */
        fun setWindowAnimStyle(animStyle: Int): DialogParams {
            this.windowAnimStyle = animStyle
            return this
        }

        fun setDismissListener(listener: DialogInterface.OnDismissListener?): DialogParams {
            this.dismissListener = listener
            return this
        }

        fun setCancelListener(listener: DialogInterface.OnCancelListener?): DialogParams {
            this.cancelListener = listener
            return this

        }

        fun setKeyListener(listener: DialogInterface.OnKeyListener?): DialogParams {
            this.keyListener = listener
            return this

        }

        /**
         * 单独设置颜色
         */
        fun setPositiveButton(@StringRes positiveTextId: Int, positiveListener: DialogInterface.OnClickListener?, @ColorInt positiveColor: Int): DialogParams {
            // These overloads delegate, then store a color. The color is used only while the
            // matching red flag is false.
            setPositiveButton(positiveTextId, positiveListener)
            this.positiveTextColor = positiveColor
            return this

        }

        fun setPositiveButton(positiveText: String?, positiveListener: DialogInterface.OnClickListener?, @ColorInt positiveColor: Int): DialogParams {
            setPositiveButton(positiveText, positiveListener)
            this.positiveTextColor = positiveColor
            return this

        }

        fun setNegativeButton(@StringRes negativeTextId: Int, negativeListener: DialogInterface.OnClickListener?, @ColorInt negativeColor: Int): DialogParams {
            setNegativeButton(negativeTextId, negativeListener)
            this.negativeTextColor = negativeColor
            return this
        }


        fun setNegativeButton(negativeText: String?, negativeListener: DialogInterface.OnClickListener?, @ColorInt negativeColor: Int): DialogParams {
            setNegativeButton(negativeText, negativeListener)
            this.negativeTextColor = negativeColor
            return this
        }


        fun setNeutralButton(@StringRes neutralTextId: Int, neutralListener: DialogInterface.OnClickListener?, @ColorInt neutralColor: Int): DialogParams {
            setNeutralButton(neutralTextId, neutralListener)
            this.neutralTextColor = neutralColor
            return this

        }

        fun setNeutralButton(neutralText: String?, neutralListener: DialogInterface.OnClickListener?, @ColorInt neutralColor: Int): DialogParams {
            setNeutralButton(neutralText, neutralListener)
            this.neutralTextColor = neutralColor
            return this
        }

        /**
         * Applies only to alert dialogs built by createBaseBuilder.
         */
        fun setTheme(@StyleRes theme: Int): DialogParams {
            this.theme = theme
            return this
        }

        fun setNegativeRed(red: Boolean): DialogParams {
            this.negativeRed = red
            return this
        }

        fun setPositiveRed(red: Boolean): DialogParams {
            this.positiveRed = red
            return this
        }

        fun setNeutralRed(red: Boolean): DialogParams {
            this.neutralRed = red
            return this
        }

        /**
         * Null turns off the button text-size override; the value is applied in dip.
         */
        fun setButtonTextSize(sp: Float?): DialogParams {
            this.buttonTextSize = sp
            return this
        }

        /**
         * Read only by createBottomSheetDialog.
         */
        fun setDraggable(draggable: Boolean): DialogParams {
            this.draggable = draggable
            return this
        }

        fun setHideDragView(hideDragView: Boolean): DialogParams {
            this.hideDragView = hideDragView
            return this
        }

        /**
         * Writes the same field as setIcon. It returns Unit, so it ends a setter chain.
         */
        fun setIconDrawable(drawable: Drawable?) {
            this.icon = drawable
        }

        /**
         * Wraps this instance without copying it, so params changed later on this instance still
         * reach the factory.
         */
        fun build(): AlertDialogFactory = AlertDialogFactory(this)
    }

}
