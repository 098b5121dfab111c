/*
 * Shows the rules screen. Its OK button records in the "Rules" preferences that the rules were
 * seen, then closes the activity.
 */
package com.valbeno.wc2k15;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

public class Custom_Rules extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom__rules);

		Button btnok = (Button) this.findViewById(R.id.btnrulesok);
		// Register the onClick listener
		btnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// for save rules
				saveRules(); 
				
				// finish comes after saveRules, so the flag is already written when the screen
				// closes.
				finish();
			}
		});
	}

	public void saveRules() {
		SharedPreferences preferences = getSharedPreferences("Rules",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("firstTmeShow", "YES");
		// commit writes synchronously and blocks until the write is done.
		editor.commit();
	}
}
