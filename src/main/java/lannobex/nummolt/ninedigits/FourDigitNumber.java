/*
 * Splits a number into four decimal digits, held units first, and rebuilds it. A row can then be
 * compared digit by digit or printed with leading zeros.
 */
package lannobex.nummolt.ninedigits;

public class FourDigitNumber
{
	int[]	digits;

	/**
	 * Stored units first, so digits[0] is d and digits[3] is a, e.g. FourDigitNumber(1, 2, 3, 4).toInt() gives
	 * 1234.
	 */
	public FourDigitNumber( int a, int b, int c, int d )
	{
		digits = new int[4];
		digits[0] = d;
		digits[1] = c;
		digits[2] = b;
		digits[3] = a;
	}


	public boolean hasSameDigits( FourDigitNumber row )
	{
		return this.digits[0] == row.digits[0] && this.digits[1] == row.digits[1]
				&& this.digits[2] == row.digits[2] && this.digits[3] == row.digits[3];
	}


	public int toInt()
	{
		int value = digits[0] + digits[1] * 10 + digits[2] * 100 + digits[3] * 1000;
		return value;
	}


	/**
	 * Only the lowest four digits survive, e.g. 12345 gives the row 2345.
	 */
	public static FourDigitNumber fromInt( int value )
	{
		int a, b, c, d; // read right to left abcd

		// Java's % keeps the sign, so a negative input gives negative digits. For example, -1234
		// gives -1, -2, -3 and -4, and toInt() returns -1234.
		d = value % 10;
		c = value / 10 % 10;
		b = value / 100 % 10;
		a = value / 1000 % 10;

		FourDigitNumber row = new FourDigitNumber( a, b, c, d );

		return row;
	}


	@Override
	public String toString()
	{
		// Keeps leading zeros, so fromInt(42) prints 0042 while toInt() returns 42.
		return Integer.toString( digits[3] ) + Integer.toString( digits[2] ) + Integer.toString( digits[1] )
				+ Integer.toString( digits[0] );
	}
}
