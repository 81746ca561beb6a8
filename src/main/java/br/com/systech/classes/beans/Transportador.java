/*
 * Holds only a transporter's code, read from TRANSPORTADOR by ClienteDAO.
 */
package br.com.systech.classes.beans;

public class Transportador {

    private int codigo;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
}
