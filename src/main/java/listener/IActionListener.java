/*
 * Generic callback for reacting to an action on a view with an item of type T.
 */
package listener;

import android.view.View;

public interface IActionListener<T>{
	/**
	 * The position arrives as a plain Object, so implementers must cast it themselves.
	 */
	public void doAction(View view, T item, Object position);
}
