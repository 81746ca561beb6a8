/*
 * Holds only a company's code, read from EMPRESA by EmpresaDAO.
 */
package br.com.systech.classes.beans;

public class Empresa {

    private int codigo;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
}
