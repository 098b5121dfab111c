/*
 * Shows a dialog, not an activity, without a title bar, displaying the title and message passed to
 * the constructor. Its OK button dismisses it. The texts are stored at construction and applied in
 * onCreate, which runs the first time the dialog is shown.
 */
package com.valbeno.wc2k15;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class WelcomPointsActivity extends Dialog implements android.view.View.OnClickListener
{
	
	private Button btnOK;
	public Activity mactivity;
	public Dialog mdialog;
	private TextView textTitle,textMassage;
	String title,massage;
	

			
	public WelcomPointsActivity( Activity activity,String mtitle,String mmassage)
	{
		super(activity);
		mactivity=activity;
		title=mtitle;
		massage=mmassage;
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.activity_welcom_points);
	     
		 btnOK = (Button) findViewById(R.id.btnPointsOk);
		 textTitle=(TextView)findViewById(R.id.textwpTitle);
		 textMassage=(TextView)findViewById(R.id.textwpmsg);

		 textTitle.setText(title);
		 textMassage.setText(massage);
		
		btnOK.setOnClickListener(this);
		
		
	
	}

	@Override
	public void onClick(View v)
	{

		// Only the OK button is given this listener, so the default branch is not reached from
		// this dialog's own views.
		switch(v.getId())
		{
		case R.id.btnPointsOk:
			dismiss();
			break;
			
			default:
				break;
		}
		
	}


	
	
}
