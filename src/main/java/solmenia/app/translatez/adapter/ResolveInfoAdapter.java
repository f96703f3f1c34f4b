/*
 * Backs an Android list of apps that can handle an intent, showing the icon and label of each
 * ResolveInfo's application. The array given to the constructor is the whole data set: the count,
 * items and ids all index straight into it, and each id is just the position.
 */
package solmenia.app.translatez.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import solmenia.app.translatez.R;

public class ResolveInfoAdapter extends BaseAdapter {
    Context context;
    ResolveInfo[] resolveInfos;

    public ResolveInfoAdapter(Context context, ResolveInfo[] resolveInfoArr) {
        this.context = context;
        resolveInfos = resolveInfoArr;
    }

    @Override
    public int getCount() {
        return resolveInfos.length;
    }

    @Override
    public ResolveInfo getItem(int i) {
        return resolveInfos[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is kept and only its icon and text are replaced. A new row is inflated
        // without a parent, so the list's layout parameters are not applied when it is inflated.
        View rowView = view == null ? LayoutInflater.from(context).inflate(R.layout.app_list_item, null) : view;
        ImageView imageView = rowView.findViewById(R.id.app_icon_imageview);
        TextView textView = rowView.findViewById(R.id.app_name_textview);
        ApplicationInfo applicationInfo = getItem(i).activityInfo.applicationInfo;
        // Icon and label are loaded through the package manager on every call, for the app that
        // owns the matched activity.
        imageView.setImageDrawable(applicationInfo.loadIcon(context.getPackageManager()));
        textView.setText(applicationInfo.loadLabel(context.getPackageManager()));
        return rowView;
    }
}
