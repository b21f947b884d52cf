// Stand-in for the cycleviewpager library (cn.androiddevelop.cycleviewpager.lib), which no
// registry serves. Written from the app's calls: one banner of a CycleViewPager.
package cn.androiddevelop.cycleviewpager.lib;

public class ADInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
