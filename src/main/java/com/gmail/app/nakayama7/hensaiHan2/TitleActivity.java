/*
 * Splash screen that shows the title layout, waits two seconds on a background thread, then opens
 * BirdmanActivity and closes itself.
 */
package com.gmail.app.nakayama7.hensaiHan2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TitleActivity extends Activity
{
	private Context me;
	private String pkgname;

	public TitleActivity() { }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title);
		pkgname = getPackageName();
		
		me = this;
		// Show the title for two seconds, then move on to the main activity
		Thread t = new Thread(new Runnable() {   		
			public void run() {
				try {
					// Sleeping on a separate thread keeps the UI thread free to draw the title
					// during the wait.
					Thread.sleep(2000);

					runOnUiThread(new Runnable() {
						public void run() {
							Intent it = new Intent(); 
							// The class name is built from the package name, so for package a.b it
							// targets a.b.BirdmanActivity.
							it.setClassName(pkgname, pkgname + ".BirdmanActivity");
							startActivity(it);
							// Finishing removes the title screen, so Back does not return to it.
							finish();
						}
					});
					
				} catch (Exception e) {
				}
			}
		});
		t.start();
	}
	
    @Override
    public void onResume() {
        super.onResume();
    }
}
