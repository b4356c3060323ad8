/*
 * Screen that drives one audio take with three buttons, start, cancel and complete, through a
 * Record that wraps a Recording. On creation it builds the Recording first, hands it to the
 * Record, then sets an AAC/MPEG-4 output file with a random name under external storage and
 * registers itself for callbacks. The recordingActive flag follows the buttons, so destroying the
 * screen mid-take stops the recorder. Voice levels and limit messages are only printed to standard
 * output; time and file callbacks are ignored.
 */
package com.telrovik;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends Activity implements OnClickListener,IRecord{
	private Button startBtn;
	private Button complete;
	private Button cancle;
	private TextView content;
	private ImageView imgView;
	private Record record;
	private Recording mRecording;
	/**
	 * True after start until cancel or complete is pressed; onDestroy reads it to decide whether a
	 * take must be stopped.
	 */
	private boolean recordingActive;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void init(){
		startBtn=(Button)findViewById(R.id.startBtn);
		complete=(Button)findViewById(R.id.completeBtn);
		cancle=(Button)findViewById(R.id.cancleBtn);
		startBtn.setOnClickListener(this);
		cancle.setOnClickListener(this);
		complete.setOnClickListener(this);
		
		// Order matters: Recording must exist before Record wraps it, and setFileMessage must run
		// before any start, or Recording.startRecord reports an error instead of recording.
		mRecording=new Recording(MainActivity.this);
		record=new Record(mRecording);
		// Math.random() makes a fresh name per screen creation, e.g. "0.4821...mp4"; the path is
		// fixed here, so every take on this screen reuses the same file.
		mRecording.setFileMessage(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Math.random()+".mp4", MediaRecorder.AudioEncoder.AAC, MediaRecorder.OutputFormat.MPEG_4
				, MainActivity.this);
		// This path comes from a second Math.random() call, so it is generated independently of
		// the path set on the recorder above.
		sendRecord(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Math.random()+".mp4");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startBtn:
			record.startRecord();
			recordingActive=true;
			break;
		// Cancel goes through Record.stopRecord, which marks the take as cancelled, so the file is
		// ended and deleted rather than kept.
		case R.id.cancleBtn:
			record.stopRecord();
			recordingActive=false;
			break;
		// Complete stops and finalizes the file without the length check or deletion that cancel
		// triggers.
		case R.id.completeBtn:
			record.completeRecord();
			recordingActive=false;
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping here uses the cancel path, so a take still running when the screen is destroyed
		// is discarded.
		if(recordingActive){
			record.stopRecord();
			recordingActive=false;
		}
		super.onDestroy();
	}

	@Override
	public void updateTime(String time) {
		
	}

	@Override
	public void fileReachMax(String msg) {
		System.out.println(msg);
	}

	@Override
	public void getVoiceLevel(int msg) {
		System.out.println(msg);
	}

	@Override
	public void sendRecord(String filePath) {
		
	}

}
