/*
 * Category screen whose request asks for the female category type.
 */
package net.zennotia.reader.ui.fragment;

public class FemaleFragment extends CategoryFragment {
    public static FemaleFragment newInstance() {
        return new FemaleFragment();
    }

    @Override public String getCategoryType() {
        return "female";
    }
}
