/*
 * Fixed Portuguese texts for insert, delete and connection errors; toString gives the text itself,
 * so a constant concatenates straight into a message.
 */
package br.com.systech.classes.beans.enuns;

public enum Mensagem {

    ERRO_INSERIR("Erro ao inserir o registro!"),
    ERRO_EXCLUIR("Erro ao excluir o registro!"),
    ERRO_CONEXAO("Erro na conexão com o banco de dados!");

    private final String texto;

    Mensagem(String texto) {
        this.texto = texto;
    }

    @Override
    public String toString() {
        return texto;
    }
}
