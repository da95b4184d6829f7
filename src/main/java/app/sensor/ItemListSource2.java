package app.sensor;

import java.util.List;

/**
 * Returns its items synchronously as a List, with no suspension.
 */
public interface ItemListSource2 {

    List<l3.a_2> getItems();

}
