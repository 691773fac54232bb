// Stand-in for Banner 1.4 (com.youth.banner), which no registry serves at that version (2.x has another API): pages of pictures that turn by themselves.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
