// Stand-in for androidtagview's co.lujun.androidtagview.TagView (one tag in a
// TagContainerLayout): here a plain TextView showing the tag's text, with the click listener
// interface the app implements.
package co.lujun.androidtagview;

import android.content.Context;
import android.widget.TextView;

public class TagView extends TextView {

    public TagView(Context context, String text) {
        super(context);
        setText(text);
    }

    public interface OnTagClickListener {

        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }
}
