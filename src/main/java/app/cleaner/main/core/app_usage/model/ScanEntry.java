package app.cleaner.main.core.app_usage.model;

import android.graphics.drawable.Drawable;

import com.xlibrary.device.clean.memory.HSAppMemory;
import com.xlibrary.device.common.HSAppUsageInfo;

/**
 * One app of a scan list: its label, size and icon, the package it stands for and, for a usage
 * scan, the usage info it came from.
 */
public class ScanEntry {
    public String label;
    public long size;
    public Drawable icon;
    public String packageName;
    public HSAppUsageInfo usageInfo;

    public ScanEntry(String label, long size, Drawable icon) {
        this.label = label;
        this.size = size;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    // The memory entry of this app, for a memory clean of its package
    public HSAppMemory getMemory() {
        return new HSAppMemory(packageName);
    }
}
