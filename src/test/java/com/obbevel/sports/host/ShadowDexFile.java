package com.obbevel.sports.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * The host's part of ARouter's start: on a device ARouter finds its generated route tables by
 * listing the classes of the APK's dex; here a DexFile lists the class files of the build's
 * output folder instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws URISyntaxException {
        // Four parents up from com/common/base/BaseResponse.class reach the output folder:
        // .../classes/com/common/base/BaseResponse.class gives .../classes.
        File root = new File(ShadowDexFile.class.getClassLoader()
                .getResource("com/common/base/BaseResponse.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile();
        List<String> names = new ArrayList<>();
        collect(root, "", names);
        return Collections.enumeration(names);
    }

    private static void collect(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder, which is then skipped.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Folder names joined by dots form the package name.
                collect(file, prefix + file.getName() + ".", names);
            } else if (file.getName().endsWith(".class")) {
                // 6 is the length of ".class": file B.class in folder a gives "a.B".
                names.add(prefix + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }

    @Implementation
    protected void close() {
    }
}
