/*
 * Stand-in backend routes (see Backend): sign-in extras, password change, dependants and the two web pages (issue: account screens).
 */
package standin;

public class AccountApi {

    static void register() {
    }
}
