// Stand-in for Sophix's dex patch loader contract (not served by the registry): the patch state, and
// loading a patch file.
package com.taobao.sophix.core.dex;

import java.io.File;
import java.io.IOException;

public interface a {

    b a();

    void a(File patch, boolean load) throws IOException, ClassNotFoundException, NoSuchMethodException;
}
