/*
 * Calls A.main with an empty argument array and passes if it returns without throwing.
 */
import org.junit.Test;

public class ATest {
    @Test
    public void mainReturnsAtOnce() {
        A.main(new String[0]);
    }
}
