// Stand-in for the device library's memory model (com.xlibrary.device.clean.memory.HSAppMemory): the
// app whose background processes a memory clean works on, by package name.
package com.xlibrary.device.clean.memory;

public class HSAppMemory {
    public String packageName;

    public HSAppMemory(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
