/*
 * Holds only a user's ID, read from USUARIO by UsuarioDAO.
 */
package br.com.systech.classes.beans;

public class Usuario {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
