/*
 * A complex number, for the series of the Gauss-Krueger projection.
 */
package lorlerex.sismer.endsandbends.common;

/**
 * A complex number.
 */
public class Complex {

    private double _real;

    private double _imag;

    public Complex() {
        this(0., 0.);
    }

    public Complex(double real, double imag) {
        _real = real;
        _imag = imag;
    }

    public double real() {
        return _real;
    }

    public double imag() {
        return _imag;
    }

    public void setReal(double real) {
        _real = real;
    }

    public void setImag(double imag) {
        _imag = imag;
    }

    /**
     * @return this times other
     */
    public Complex multiply(Complex other) {
        return new Complex(_real * other._real - _imag * other._imag, _real * other._imag + _imag * other._real);
    }
}
