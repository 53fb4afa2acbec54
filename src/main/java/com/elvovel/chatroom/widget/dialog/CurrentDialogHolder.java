package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Static holder for one dialog. dismissCurrent only cancels when currentActivity is set and not
 * finishing, and currentActivity is private with no setter shown, so it stays null here.
 */
public class CurrentDialogHolder {
	public static Dialog currentDialog;
	public static View currentView;
	private static Activity currentActivity;
	public static void dismissCurrent(){
		if (currentDialog!= null && currentActivity != null && !currentActivity.isFinishing()) {
			try {
				currentDialog.cancel();
			} catch (Exception e) {
				
			}
		}
		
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
