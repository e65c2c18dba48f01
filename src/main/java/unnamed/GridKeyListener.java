package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/**
 * D-pad navigation. Mode 0 covers a 6-column grid in letterKeys, mode 1 the three buttons of
 * controlKeys, and other modes the vertical list categoryButtons.
 */
public final class GridKeyListener implements View.OnKeyListener {
	public final SearchScreen host;
	public final int position;
	
	public final int mode;

	public GridKeyListener(SearchScreen host, int index, int mode) {
		this.mode = mode;
		this.host = host;
		this.position = index;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		switch(mode) {
			case 0:
				// Only ACTION_DOWN is handled; other actions return false so the system processes
				// them.
				if(event.getAction() != KeyEvent.ACTION_DOWN) return false;
		
				ArrayList letterKeys = host.letterKeys;
		
				View target = null;
		
				switch(keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						// On the left edge of the 6-column grid, move to the header's first item
						if(position % 6 == 0) {
							target = host.queryView;
						} else {
							target = (Button) letterKeys.get(position - 1);
						}
				
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						// On the right edge, hand focus to the side
						if(position % 6 == 5) {
							host.focusSide(0);
							return true;
						} else {
							target = (Button) letterKeys.get(position + 1);
						}
				
						break;
					case KeyEvent.KEYCODE_DPAD_UP:
						// On the top row, go to the first button
						if(position < 6) {
							target = host.queryView;
						} else {
							target = (Button) letterKeys.get(position - 6);
						}
				
						break;
					case KeyEvent.KEYCODE_DPAD_DOWN:
						// Positions 30 to 35 form the last grid row, so letterKeys is expected to hold
						// 36 buttons.
						if(position >= 30) {
							// On the bottom row: columns 0/1 go to 0, 2/3 to 1, and 4/5 to 2
							int dX = position % 6;
							ArrayList controlKeys = host.controlKeys;
					
							if(dX < 2) target = (Button) controlKeys.get(0);
							else if(dX < 4) target = (Button) controlKeys.get(1);
							else target = (Button) controlKeys.get(2);
						} else {
							target = (Button) letterKeys.get(position + 6);
						}
				
						break;
					default:
						return false;
				}
		
				// Every case that reaches here has set target; a missing button throws on the get
				// calls above.
				target.requestFocus();
				return true;
			case 1:
				ArrayList controlKeys = host.controlKeys;
		
				if(event.getAction() != KeyEvent.ACTION_DOWN) return false;
		
				target = null;
		
				switch(keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						if(position == 0) {
							target = host.queryView;
						} else {
							target = (Button) controlKeys.get(position - 1);
						}

						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						// On the right edge, hand focus to the side
						if(position == 2) {
							host.focusSide(0);
							return true;
						} else {
							target = (Button) controlKeys.get(position + 1);
						}
				
						break;
					case KeyEvent.KEYCODE_DPAD_UP:
						// Returns to the grid's bottom row on the left column of each pair: 0 goes
						// to 30, 1 to 32, 2 to 34.
						target = (Button) host.letterKeys.get(30 + position * 2);
						break;
					case KeyEvent.KEYCODE_DPAD_DOWN:
						// Down always enters the list at its first item.
						target = (Button) host.categoryButtons.get(0);
						break;
					default:
						return false;
				}

				target.requestFocus();
				return true;
			default:
				ArrayList categoryButtons = host.categoryButtons;
		
				if(event.getAction() != KeyEvent.ACTION_DOWN) return false;
		
				target = null;
		
				switch(keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						// Move to the header's first item
						target = host.queryView;
				
				
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						// Right from any list item hands focus to the side.
						host.focusSide(0);
						return true;
					case KeyEvent.KEYCODE_DPAD_UP:
						// Up from the first list item returns to controlKeys's middle button.
						if(position == 0) target = (Button) host.controlKeys.get(1);
						else target = (Button) categoryButtons.get(position - 1);
				
						break;
					case KeyEvent.KEYCODE_DPAD_DOWN:
						// Down clamps at the last item, so there it refocuses the same button and
						// still consumes the key.
						target = (Button) categoryButtons.get(Math.min(categoryButtons.size() - 1, position + 1));
				
						break;
					default:
						return false;
				}

				target.requestFocus();
				return true;
		}
	}
}
