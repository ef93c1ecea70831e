// Stand-in for androidx.viewbinding (the view binding runtime, not served from Maven Central here):
// only what the hand-written binding classes call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one layout; getRoot() is the layout's outermost view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
