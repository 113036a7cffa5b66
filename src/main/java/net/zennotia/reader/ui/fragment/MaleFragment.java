/*
 * A CategoryFragment whose getCategoryType returns "male"; newInstance builds a fresh instance.
 */
package net.zennotia.reader.ui.fragment;

public class MaleFragment extends CategoryFragment {

    public static MaleFragment newInstance() {
        return new MaleFragment();
    }

    @Override
    public String getCategoryType() {
        return "male";
    }
}
