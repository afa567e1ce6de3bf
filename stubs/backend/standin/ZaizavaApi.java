/*
 * Stand-in backend routes (see Backend): the baby-care (Zaizova) screens.
 */
package standin;

public class ZaizavaApi {

    static void register() {
    }
}
