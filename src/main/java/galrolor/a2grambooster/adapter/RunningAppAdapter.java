/*
 * RecyclerView adapter that shows each RunningApp as a row with the app's icon, its label and its
 * formatted memory size. The Context and PackageManager are taken from the parent when a view
 * holder is inflated, and binding uses them, so binding depends on inflation having happened
 * first. The adapter keeps the caller's list reference rather than a copy, so later changes to
 * that list appear once the adapter is notified.
 */
package galrolor.a2grambooster.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import galrolor.a2grambooster.R;
import galrolor.a2grambooster.common.SizeFormatter;
import galrolor.a2grambooster.process.RunningApp;

public class RunningAppAdapter extends RecyclerView.Adapter {

private String tag = "RunningAppAdapter ";
private List<RunningApp> items;

@Override
public RunningAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindAppView((RunningAppViewHolder)holder, position);
}

public RunningAppAdapter(List<RunningApp> items) {
    this.items = items;
}

private PackageManager packageManager;

private Context context;

private Context getContext(){
    return context;
}

/**
 * Overwrites the stored context and package manager on every inflate with the parent's context.
 */
public RunningAppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();
    packageManager = context.getPackageManager();
    View v = LayoutInflater.from(context).inflate(R.layout.app_runing_item, parent, false);
    return new RunningAppViewHolder(v);
}


/**
 * If the package can't be found, a bare ApplicationInfo for it gives the default icon and the
 * package name as label, so a recycled row never keeps another app's content.
 */
public void bindAppView(RunningAppViewHolder appVH, int position) {
    // The outer catch logs any other failure, such as a bad position, and leaves that row's views
    // as they were.
    try {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getApplicationInfo(items.get(position).getAppEntry().getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationInfo = new ApplicationInfo();
            applicationInfo.packageName = items.get(position).getAppEntry().getPackageName();
        }

        Drawable drawable = packageManager.getApplicationIcon(applicationInfo);

        appVH.iconView.setImageDrawable(drawable);
        appVH.nameView.setText(applicationInfo.loadLabel(getContext().getPackageManager()).toString());
        // The memory value is turned into a string with "" + before it is handed to SizeFormatter.
        appVH.sizeView.setText(SizeFormatter.format("" + items.get(position).getMemory()));

    }catch (Exception e){
        e.printStackTrace();
    }
}

/**
 * Flags 0 requests no extra metadata; throws NameNotFoundException when the package is not
 * installed, which bindAppView handles.
 */
private ApplicationInfo getApplicationInfo(String pkgName) throws PackageManager.NameNotFoundException {
    PackageManager pm = context.getPackageManager();
    return pm.getApplicationInfo(pkgName, 0);
}

@Override
public int getItemCount() {
    return items.size();
}

/**
 * Looks up the row's child views once per inflated row, so binding does not search the layout
 * again.
 */
public class RunningAppViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public ImageButton cancelButton;
    private TextView nameView;
    private TextView sizeView;
    public RunningAppViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.app_img);
        cancelButton = itemView.findViewById(R.id.cancelBtn);
        nameView = itemView.findViewById(R.id.app_rom);
        sizeView = itemView.findViewById(R.id.app_size);
    }
}
}
