/*
 * Builder-style wrapper around a Dialog inflated from ui_alertdialog, offering a title, a message,
 * an optional input field and up to two buttons. The calls must run in order: the constructor,
 * then build, which inflates the views and creates the dialog that every setter touches, then any
 * setters, then show. Setters only fill views and raise flags. show runs applyButtonsLayout, which
 * uses those flags to choose visibility and button backgrounds before the dialog appears. A
 * positive click copies the trimmed input into inputText before the caller's listener runs.
 */
package com.yx.epa.baselibrary.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.epa.baselibrary.R;

/**
 * 自定义AlertDialog
 *
 */
public class AlertDialog {

	//上下文
	private Context context;
	
	//对话框
	Dialog dialog;
	
	//显示容器
	private LinearLayout layout;
	
	private TextView titleView;
	private TextView messageView;
	public EditText inputView;
	private Button positiveButton;
	private Button negativeButton;
	private ImageView lineView;
	private Display display;
	/**
	 * These flags record which setters ran; applyButtonsLayout reads them at show time to decide
	 * what becomes visible.
	 */
	private boolean titleSet = false;
	private boolean messageSet = false;
	boolean inputEnabled = false;
	private boolean positiveSet = false;
	private boolean negativeSet = false;
	/**
	 * Trimmed input text, filled on a positive click just before the positive listener runs; null
	 * until then.
	 */
	public String inputText;
	/**
	 * When false, only the next positive click that has a listener keeps the dialog open, and that
	 * click resets this to true.
	 */
	boolean autoDismiss = true;

	/**
	 * 构造AlertDialog
	 *
	 * @param context 上下文
	 */
	public AlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Kept so that build can size the dialog as a fraction of the screen width.
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 创建AlertDialog
	 *
	 * @return AlertDialog对象
	 */
	public AlertDialog build() {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.ui_alertdialog, null);
		layout = (LinearLayout) mView.findViewById(R.id.lLayout_bg);
		titleView = (TextView) mView.findViewById(R.id.txt_title);
		// Every part starts hidden; applyButtonsLayout later shows only the parts the setters
		// asked for.
		titleView.setVisibility(View.GONE);
		messageView = (TextView) mView.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);
		inputView = (EditText) mView.findViewById(R.id.et_input);
		inputView.setVisibility(View.GONE);
		negativeButton = (Button) mView.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);
		positiveButton = (Button) mView.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);
		lineView = (ImageView) mView.findViewById(R.id.img_line);
		lineView.setVisibility(View.GONE);
		
		dialog = new Dialog(context, R.style.AlertDialogStyle) {
			@Override
			public void dismiss() {
				if (inputEnabled) {
				}
				super.dismiss();
			}
		};

		dialog.setContentView(mView);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		return this;
	}

	/**
	* 设置标题
	 *
	 * @param title 标题文本
	 * @return AlertDialog对象
	 */
	public AlertDialog setTitle(String title) {
		titleSet = true;
		// An empty title falls back to a fixed default text; any other text is parsed as HTML, so
		// markup such as <b> is rendered.
		if ("".equals(title)) {
			titleView.setText("标题");
		} else {
			titleView.setText(Html.fromHtml(title));
		}
		return this;
	}

	/**
	 * 设置内容
	 *
	 * @param msg 内容文本
	 * @return AlertDialog对象
	 */
	public AlertDialog setMessage(String msg) {
		messageSet = true;
		if ("".equals(msg)) {
			messageView.setText("内容");
		} else {
			messageView.setText(Html.fromHtml(msg));
		}
		return this;
	}
	
	/**
	* 设置内容
	 *
	 * @param msg     内容文本
	 * @param gravity 内容布局属性，如Gravity.CENTER
	 * @return AlertDialog对象
	 */
	public AlertDialog setMessage(String msg, int gravity) {
		messageView.setGravity(gravity);
		return setMessage(msg);
	}

	/**
	 * 设置带输入框的对话框
	 *
	 * @param hint       提示文本
	 * @param keyListener 键盘输入规则，空或""为不加规则
	 * @return AlertDialog对象
	 */
	public AlertDialog setInput(String hint, String keyListener) {
		inputEnabled = true;
		inputView.setHint(hint);
		// The string lists the characters DigitsKeyListener will accept; null or empty leaves the
		// input's default key listener in place.
		if (keyListener != null && !keyListener.equals("")) {
			inputView.setKeyListener(DigitsKeyListener.getInstance(keyListener));
		}
		return this;
	}
	
	/**
	 * 设置是否可取消
	 *
	 * @param cancel true:可取消，false:不可取消
	 * @return AlertDialog对象
	 */
	public AlertDialog setCancelable(boolean cancel) {
		// Needs build first, since the dialog is created there.
		dialog.setCancelable(cancel);
		return this;
	}
	
	/**
	 * 点击确定后是否消失
	 *
	 * @param autoDismiss true:自动消失，false:不消失
	 * @return AlertDialog对象
	 */
	public AlertDialog setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		return this;
	}

	/**
	 * 添加确定按钮
	 *
	 * @param positiveText    显示的文字
	 * @param listener 按钮点击后的监听事件
	 * @return AlertDialog对象
	 */
	public AlertDialog setPositiveButton(String positiveText,
			final View.OnClickListener listener) {
		positiveSet = true;
		if ("".equals(positiveText)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(positiveText);
		}
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener the click just dismisses. With a listener, autoDismiss decides,
				// so the listener can call setAutoDismiss(false) to keep the dialog open for this
				// click only, for example after flagging invalid input.
				if (listener != null) {
					if (inputEnabled) {
						inputText = inputView.getText().toString().trim();
					}
					listener.onClick(v);
					if (autoDismiss) {
						dialog.dismiss();
					} else {
						autoDismiss = true;
					}
				} else {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	/**
	 * 添加取消按钮
	 *
	 * @param negativeText    显示的文字
	 * @param listener 按钮点击后的监听事件
	 * @return AlertDialog对象
	 */
	public AlertDialog setNegativeButton(String negativeText,
			final View.OnClickListener listener) {
		negativeSet = true;
		if ("".equals(negativeText)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(negativeText);
		}
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				//每次点取消时错误提示置空
				inputView.setError(null);
				// Cancelling also restores autoDismiss, so a pending keep-open request does not
				// carry over to the next positive click.
				autoDismiss = true;
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 是否显示
	 *
	 * @return boolean
	 */
	public boolean isShowing() {
		return dialog.isShowing();
	}

	/**
	 * 根据Button布局即相关属性
	 */
	private void applyButtonsLayout() {
		// With no title, message or input set, a default title is shown so the dialog is not
		// empty.
		if (titleSet == false && messageSet == false && inputEnabled == false) {
			titleView.setText("提示˾");
			titleView.setVisibility(View.VISIBLE);
		}
		if (titleSet) {
			titleView.setVisibility(View.VISIBLE);
		}
		if (messageSet) {
			messageView.setVisibility(View.VISIBLE);
		}
		if (inputEnabled) {
			inputView.setVisibility(View.VISIBLE);
		}

		// With neither button set, a single default confirm button is shown whose click only
		// dismisses.
		if (positiveSet == false && negativeSet == false) {
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		
		// Two buttons get left and right backgrounds with the divider line between them; a lone
		// button gets the single-button background.
		if (positiveSet && negativeSet) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_left_selector);
			lineView.setVisibility(View.VISIBLE);
		}
		if (positiveSet && !negativeSet) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
		if (!positiveSet && negativeSet) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	/**
	 * 显示
	 */
	public void show() {
		applyButtonsLayout();
		dialog.show();
	}

	/**
	 * 隐藏
	 */
	public void dismiss() {
		dialog.dismiss();
	}
	
	/**
	 * 设置输入最大长度
	 * 
	 * @param maxLength
	 */
	public void setInputMaxLength(int maxLength) {
		// Replaces any filters already on the input with this one length filter, so a maxLength of
		// 6 stops input at six characters.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(
				maxLength);
		InputFilter[] filters = new InputFilter[] { lengthFilter };
		inputView.setFilters(filters);
	}
}
