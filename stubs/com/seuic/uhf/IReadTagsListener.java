package com.seuic.uhf;

import java.util.List;

/**
 * Stand-in for the SEUIC UHF SDK: tags reported by a running inventory.
 */
public interface IReadTagsListener {
    void tagsRead(List<EPC> tags);
}
