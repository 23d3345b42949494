// Stand-in for LitePal (org.litepal): base class of the stored entities. The row id lives in baseObjId.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    protected long baseObjId;

    public boolean save() {
        return LitePal.saveOne(this);
    }

    public int delete() {
        return LitePal.deleteOne(this);
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Used by LitePal to set the row id after an insert or a read (0 after a delete). */
    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
