/*
 * Response data holding two category lists, one under maleCates and one under femaleCates, each a
 * list of Cate.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class CateData {

    /**
     * Both lists start empty rather than null.
     */
    private List<Cate> maleCates = new ArrayList<>();

    private List<Cate> femaleCates = new ArrayList<>();

    public List<Cate> getFemaleCates() {
        return femaleCates;
    }

    public List<Cate> getMaleCates() {
        return maleCates;
    }

    public void setFemaleCates(List<Cate> femaleCates) {
        this.femaleCates = femaleCates;
    }

    public void setMaleCates(List<Cate> maleCates) {
        this.maleCates = maleCates;
    }
}
