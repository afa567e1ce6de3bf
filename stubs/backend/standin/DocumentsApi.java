/*
 * Stand-in backend routes (see Backend): uploaded documents, the files on port 4300, spends and HRA scores.
 */
package standin;

public class DocumentsApi {

    static void register() {
    }
}
