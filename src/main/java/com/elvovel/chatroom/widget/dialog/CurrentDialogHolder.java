package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Static holder for one dialog. dismissCurrent takes currentActivity from the dialog's context and
 * only cancels when currentActivity is set and not finishing.
 */
public class CurrentDialogHolder {
	public static Dialog currentDialog;
	public static View currentView;
	private static Activity currentActivity;
	public static void dismissCurrent(){
		if (currentDialog != null) {
			currentActivity = findActivity(currentDialog.getContext());
		}
		if (currentDialog!= null && currentActivity != null && !currentActivity.isFinishing()) {
			try {
				currentDialog.cancel();
			} catch (Exception e) {
				
			}
		}
		
	}
	
	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
	
	/**
	 * Returns early on null context and otherwise does nothing.
	 */
	public static void showText(Context context, String string){
		if (context == null) {
			return;
		}
	}

}
