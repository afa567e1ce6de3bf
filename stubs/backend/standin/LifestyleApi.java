/*
 * Stand-in backend routes (see Backend): the lifestyle answers of the health risk assessment (hra/details).
 */
package standin;

public class LifestyleApi {

    static void register() {
    }
}
