/*
 * Holds a client's code and name as ClienteDAO reads them from CLIENTE; ProcessosGUI shows the
 * name.
 */
package br.com.systech.classes.beans;

public class Cliente {

    private int codigo;
    private String nome;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
