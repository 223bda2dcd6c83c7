package app.cleaner.main.core.app_usage.model;

import android.graphics.drawable.Drawable;

import java.util.List;

import else_.do_.do_.do_.app_usage.AppUsageBaseAdapter;

/**
 * A group of a scan list: its title, size and icon, and the entries it collects (the list is held
 * by reference, callers fill it after creating the group).
 */
public class ScanSink implements AppUsageBaseAdapter.ItemData {
    public List<ScanEntry> entries;
    public String title;
    public long size;
    public Drawable icon;

    public ScanSink(List<ScanEntry> entries, String title, long size, Drawable icon) {
        this.entries = entries;
        this.title = title;
        this.size = size;
        this.icon = icon;
    }
}
