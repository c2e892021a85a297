/*
 * Holds, without changes, the id, optional title and optional icon of one popup menu entry.
 */
package popup.menu;

import android.graphics.drawable.Drawable;

public final class MenuAction {
    public final Drawable icon;
    public final int id;
    public final String title;


    public MenuAction(int id, String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }
}
