/*
 * Stand-in backend routes (see Backend): the payment gateway: invoices that stay unpaid.
 */
package standin;

public class PaymentGateway {

    static void register() {
    }
}
