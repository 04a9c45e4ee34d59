package bh.cio.smartcard.test;

/**
 * Entry point with an empty body; running it does nothing.
 */
public class TestJacobImpl {
	
	public static void main(String args[]){
	}

}
