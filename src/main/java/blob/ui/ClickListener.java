/*
 * Callback that receives the integer id of whatever was clicked.
 */
package blob.ui;

public interface ClickListener {
	void onClick(int id);
}
