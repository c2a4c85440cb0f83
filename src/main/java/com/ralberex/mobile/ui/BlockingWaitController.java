package com.ralberex.mobile.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralberex.mobile.R;

/**
 * <b>A class used to handle blocking waits with a spinner and generic message.</b>
 * 
 * <p>This class encapsulates all the logic for handling blocking waits that use a spinner
 * and a generic message.  It should be used by all newer screens instead of simply downloading
 * data in the background, or running all requests on a data coordinator.
 *  
 * <p>In general, the are three levels of waiting.  The first level simply shows the spinner
 * view on the Android system bar.  This level should be used when a single, simple operation
 * is running in the background.<br/>
 * The second level (shown in this class) blocks all user interaction with a UI View, and also shows
 * a small toast type of message to the user.  This level on wait completely prevents
 * user action, but samples the finger, so the user cannot interrupt rapid movements.  This level
 * is appropriate when pre-loading simple data that is required before any user interaction is
 * allowed.<br/>
 * The third level (not shown in this class) is screen replacing.  In this level, the user
 * is completely and utterly blocked by a screen replacing wait or download, and is presented
 * with (at most) a full screen animation, and possibly a cancel button.  This level does 
 * more than simply block UI components.  The Activity itself hands control over to another Activity, 
 * and is presented with UI elements that are dosconnected from the original screen layout.  This
 * usually results in the desired affect, but occassionally results in the need to keep one
 * Activity and use this class instead when blocking with the second level is appropriate, but
 * screen replacing is sub-target.<br/>
 *
 */


public class BlockingWaitController {
	/**
	 * container is the wait_blocker view and blocker is the input_stopper view. The constructor
	 * parameter is only the view these IDs are looked up in.
	 */
	private View container;
	private View blocker;
	private View blockerMessage;
	private TextView waitText;
	
	/**
	 * Creates a new instance of this blocking wait controller.
	 * 
	 * This constructor maps a number of UI components based purely on
	 * IDs provided in the layout.  Please place the Ids as defined in
	 * blocking_wait_element in your overall layout, and pass your container
	 * view (the one with the ID input_stopper) into this constructor when
	 * creating the controller instance.
	 * 
	 * @param container the container (with input_stopper ID) you added to your layout
	 */
	public BlockingWaitController(View container) {
		this.container = container.findViewById(R.id.wait_blocker);
		this.blocker = container.findViewById(R.id.input_stopper);
		this.blockerMessage = container.findViewById(R.id.blocker_message);
		
		// Attach an empty handler so that the blocker container actually
		// does block user input.
		blocker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				return;
			}
		});
		
		// Looked up in the passed view, like the other three views. All four IDs must be present
		// or a later call fails.
		waitText = (TextView)container.findViewById(R.id.wait_text);
	}
	
	/**
	 * Creates a new instance of this blocking wait controller.
	 * 
	 * This constructor maps a number of UI components based purely on
	 * IDs provided in the layout.  Please place the Ids as defined in
	 * blocking_wait_element in your overall layout, and pass your container
	 * view (the one with the ID input_stopper) into this constructor when
	 * creating the controller instance.
	 * 
	 * @param container the container (with input_stopper ID) you added to your layout
	 * @param transparent if true, uses a transparent background for the wait layout
	 */
	public BlockingWaitController(View container, boolean transparent) {
		this(container);
		// The background is always set here, either transparent or the rounded grey drawable,
		// replacing whatever the layout specified.
		if (transparent)
			this.blockerMessage.setBackgroundColor(Color.TRANSPARENT);
		else
			this.blockerMessage.setBackgroundResource(R.drawable.grey_rectangle_with_roud_corners_and_shadow_on_top);
	}
	
	/**
	 * Shows the blocker element with the knowledge that the caller
	 * will set the desired blocking message.
	 */
	public void showBlocker() {
		container.setVisibility(View.VISIBLE);
		blocker.setVisibility(View.VISIBLE);
		blockerMessage.setVisibility(View.VISIBLE);
		// The text is hidden until the caller supplies a message, so no stale text from an earlier
		// wait shows.
		waitText.setVisibility(View.GONE);
	}
	
	/**
	 * Blocks the whole screen without showing any message.
	 */
	public void blockScreenWithNoMessage() {
		container.setVisibility(View.VISIBLE);
		blocker.setVisibility(View.VISIBLE);
		// Blocks touches but leaves the message box and its text hidden.
		blockerMessage.setVisibility(View.GONE);
		
	}
	
	/**
	 * Sets the ID of the string resource and shows the blocker element.
	 * @param stringResourceId the ID of the string resource to use as the message
	 */
	public void showBlocker(int stringResourceId) {
		showBlocker();
		setText(stringResourceId);
	}

	public void showTextWithoutBlocking(int waitMessageId) {
		// With the input stopper gone, touches reach the views underneath while the message is
		// still shown.
		blocker.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		blockerMessage.setVisibility(View.VISIBLE);
		setText(waitMessageId);
	}
	
	private void setText(int waitMessageId) {
		waitText.setText(waitMessageId);
		// An empty string resource hides the text line instead of leaving an empty gap.
		boolean hide = waitText.getText().length() == 0;
		int viewState = hide ? View.GONE : View.VISIBLE;
		waitText.setVisibility(viewState);
	}
	
	/**
	 * Hides the blocker element.
	 */
	public void hideBlocker() {
		// Only the outer container is hidden. The child views keep their visibility until the next
		// show call resets them.
		container.setVisibility(View.GONE);
	}
}
