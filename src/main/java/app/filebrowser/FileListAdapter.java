/*
 * Shows files from parallel lists of display names and paths. Each row has an icon chosen by file
 * type, the path's last-modified time and a checkbox whose visibility comes from visibilities.
 * onCheckChanged updates check state in three places on each checkbox click: checkedStates by
 * position, and checkedPositions and checkedPaths in the order items were checked. The names,
 * paths and visibilities lists share one position index, and names sets the size of checkedStates
 * once at construction.
 */
package app.filebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
  public ArrayList<String> checkedPaths;

  public ArrayList<Integer> checkedPositions;
  public boolean[] checkedStates;
  public Context context;
  public LayoutInflater inflater;

  public List<String> paths;

  public List<Integer> visibilities;

  public Boolean checkable;

  public class ViewHolder {

    public TextView dateView;
    public ImageView icon;

    public TextView nameView;
    public CheckBox checkBox;
  }

  public FileListAdapter(Context context, List<String> names, List<String> paths, List<Integer> visibilities, Boolean checkable) {
    this.context = context;
    this.names = names;
    this.paths = paths;
    // Fixed length taken from names at construction, so position indexes into it must stay below
    // that size.
    this.checkedStates = new boolean[names.size()];
    this.visibilities = visibilities;

    this.checkedPositions = new ArrayList<>();
    this.checkedPaths = new ArrayList<>();
    this.inflater = LayoutInflater.from(context);
    this.checkable = checkable;
  }



  @Override // android.widget.Adapter
  public int getCount() {
    return this.names.size();
  }

  @Override // android.widget.Adapter
  public Object getItem(int position) {
    return this.names.get(position);
  }

  @Override // android.widget.Adapter
  public long getItemId(int position) {
    return position;
  }

  @Override // android.widget.Adapter
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;

    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.item, parent, false);
      viewHolder = new ViewHolder();
      viewHolder.nameView = convertView.findViewById(R.id.name);
      viewHolder.dateView = convertView.findViewById(R.id.date);
      viewHolder.icon = convertView.findViewById(R.id.icon);
      viewHolder.checkBox = convertView.findViewById(R.id.check);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    viewHolder.nameView.setText(this.names.get(position));
    viewHolder.icon.setImageResource(getIconResource(new File(this.paths.get(position))));
    viewHolder.dateView.setText(formatDate(position));
    // Each entry is passed straight to setVisibility, so it must be a View visibility value such
    // as View.VISIBLE or View.GONE.
    viewHolder.checkBox.setVisibility(this.visibilities.get(position));
    // Set from checkedStates so a recycled row shows this position's state instead of the state of
    // the row it last showed.
    viewHolder.checkBox.setChecked(this.checkedStates[position]);
    // A new listener is attached on each bind, capturing the current position and replacing the
    // one from the row's earlier use.
    viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

      public void onClick(View view) {
        FileListAdapter.this.onCheckChanged(position, view);
      }

    });

    return convertView;

  }
  public String formatDate(int position) {
    File file = new File(this.paths.get(position));
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    // File.lastModified gives 0 for a missing file, which formats as the start of the epoch in the
    // device's time zone.
    return simpleDateFormat.format(Long.valueOf(file.lastModified()));
  }

  public final int getIconResource(File file) {
    // The dot is searched in the whole absolute path. Example: "/sdcard/my.dir/readme" gives the
    // suffix ".dir/readme", which matches no type below and so gets the generic file icon.
    int dotIndex = file.getAbsolutePath().lastIndexOf(".");
    String absolutePath = file.getAbsolutePath();
    // Directories are tested before any suffix, so a directory named like "photos.png" still gets
    // the folder icon.
    if (file.isDirectory()) {
      return R.drawable.ofm_folder_icon;
    }
    if (dotIndex == -1) {
      return R.drawable.ofm_file_icon;
    }
    if (absolutePath.substring(dotIndex).equalsIgnoreCase(".png")) {
      return R.drawable.ofm_image_icon;
    }
    if (absolutePath.substring(dotIndex).equalsIgnoreCase(".jpg")) {
      return R.drawable.ofm_jpg_icon;
    }
    if (absolutePath.substring(dotIndex).equalsIgnoreCase(".mp4")) {
      return R.drawable.ofm_mp4_icon;
    }
    if (absolutePath.substring(dotIndex).equalsIgnoreCase(".pdf")) {
      return R.drawable.ofm_pdf_icon;
    }
    if (absolutePath.substring(dotIndex).equalsIgnoreCase(".doc")) {
      return R.drawable.ofm_doc_icon;
    }
    return absolutePath.substring(dotIndex).equalsIgnoreCase(".apk") ? R.drawable.ofm_apk_icon : R.drawable.ofm_file_icon;
  }

  public final void onCheckChanged(int position, View view) {
    try {
      if (((CheckBox) view).isChecked()) {
        this.checkedPositions.add(Integer.valueOf(position));
        this.checkedPaths.add(this.paths.get(position));
        this.checkedStates[position] = true;
      } else {
        ArrayList<Integer> arrayList = this.checkedPositions;
        // indexOf returns the index of the Integer and remove(int) removes by that index. If the
        // position was never recorded, indexOf gives -1 and remove throws. The catch swallows
        // that, and checkedPaths and checkedStates are left unchanged.
        arrayList.remove(arrayList.indexOf(Integer.valueOf(position)));
        this.checkedPaths.remove(this.paths.get(position));
        this.checkedStates[position] = false;
      }
    } catch (Exception unused) {
    }
  }

  public List<String> names;

}
