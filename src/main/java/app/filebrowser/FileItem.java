package app.filebrowser;

import android.graphics.drawable.Drawable;

/**
 * Plain data holder. date and size are preformatted display strings, while modified keeps the raw
 * timestamp. FileItemAdapter shows installed as a yes/no label; it is separate from that adapter's
 * per-position selection.
 */
public class FileItem {
  public String date;
  public String name;

  public String path;
  public String size;
  public Drawable icon;
  public long modified;
  public boolean installed;
  public String versionName;
  public long sizeBytes;

  public FileItem() {
  }

  public Drawable getIcon() {
    return icon;
  }

  public String getPath() {
    return path;
  }

  public String getDate() {
    return date;
  }

  public String getSize() {
    return size;
  }

  public String getName() {
    return name;
  }

  public long getModified() {
    return modified;
  }

  public boolean isInstalled() {
    return installed;
  }

  public long getSizeBytes() {
    return sizeBytes;
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
  }



  public void setInstalled(boolean installed) {
    this.installed = installed;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setModified(long modified) {
    this.modified = modified;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public void setSizeBytes(long sizeBytes) {
    this.sizeBytes = sizeBytes;
  }
}
