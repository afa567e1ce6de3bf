/*
 * Stand-in backend routes (see Backend): specialities, doctors, diagnostic centres, lab tests, bookings and prescriptions.
 */
package standin;

public class AppointmentApi {

    static void register() {
    }
}
