/*
 * Stand-in backend routes (see Backend): allergies and medical history of the health risk assessment.
 */
package standin;

public class HraApi {

    static void register() {
    }
}
