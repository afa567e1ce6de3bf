/*
 * Stand-in backend routes (see Backend): the baby-care (Zaizova) screens.
 * They make no server call of their own: the pediatricians come from CoreApi's doctors by
 * speciality (DSP16), invoices from PaymentGateway; the other lists are in the screens' code.
 */
package standin;

public class ZaizavaApi {

    static void register() {
    }
}
