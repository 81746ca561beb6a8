/*
 * Reads and writes rows of the TIPO_ORCAMENTO_PEDIDO table, each mapped to a TipoOrcamentoPedido
 * bean holding CODIGO and DESCRICAO. Every method opens its own connection through ConexaoBanco,
 * prepares one parameterised statement, runs it and closes both objects in a finally block, so no
 * connection outlives a call. Failures are not passed to the caller: they are shown in a Swing
 * dialog or an ErrorController view, and the method answers with false, null or the list built so
 * far.
 */
package br.com.op.infra.dao;

import br.com.op.infra.beans.TipoOrcamentoPedido;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.error.ErrorController;
import br.com.systech.classes.interfaces.DAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TipoOrcamentoPedidoDAO implements DAO<TipoOrcamentoPedido> {

	/**
	 * Hold the connection and statement of the call in progress so its finally block can close
	 * them; each method overwrites both at its start.
	 */
	private Connection conexao;
	private PreparedStatement statment;

	static Logger logger = LogManager.getLogger(TipoOrcamentoPedidoDAO.class);

	/**
	 * Adds a row with the bean's description only; its codigo is not sent, and the new row's key
	 * is not read back into the bean. Returns true once the statement runs, or false after the
	 * error dialog.
	 */
	@Override
	public boolean inserir(TipoOrcamentoPedido tipoorcamentopedido) {

		try {
			conexao = ConexaoBanco.conexao();
			String sql = "INSERT INTO TIPO_ORCAMENTO_PEDIDO (DESCRICAO) VALUES (?);";

			statment = conexao.prepareStatement(sql);

			statment.setString(1, tipoorcamentopedido.getDescricao());

			statment.executeUpdate();

			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			JOptionPane.showMessageDialog(null,
					"Erro (1) ao Inserir:\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
			return false;
		} finally {
			// Runs on both the success and error paths; the null checks cover a failure before an
			// object existed, for example ConexaoBanco throwing leaves both fields null.
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				JOptionPane.showMessageDialog(null,
						"Erro (2) ao Inserir:\n" + ex);
			}

		}
	}

	/**
	 * Rewrites DESCRICAO of the row whose CODIGO equals the bean's codigo. The affected-row count
	 * is ignored, so a codigo with no matching row still returns true.
	 */
	@Override
	public boolean alterar(TipoOrcamentoPedido tipoorcamentopedido) {
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "UPDATE TIPO_ORCAMENTO_PEDIDO SET DESCRICAO = ? WHERE (CODIGO = ?);";

			statment = conexao.prepareStatement(sql);

			statment.setString(1, tipoorcamentopedido.getDescricao());
			statment.setInt(2, tipoorcamentopedido.getCodigo());

			statment.executeUpdate();

			return true;

		} catch (ClassNotFoundException | SQLException ex) {
			JOptionPane.showMessageDialog(null,
					"Erro (1) ao Inserir:\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				JOptionPane.showMessageDialog(null,
						"Erro (2) ao Inserir:\n" + ex);
			}

		}
	}

	/**
	 * Deletes by code, binding the string as given. Any ClassNotFoundException or SQLException,
	 * whatever its cause, is reported in an ErrorController view carrying the already-linked
	 * message and yields false.
	 */
	public boolean excluir(String codigo) {

		try {
			conexao = ConexaoBanco.conexao();
			String sql = "DELETE FROM TIPO_ORCAMENTO_PEDIDO WHERE codigo = ?;";

			statment = conexao.prepareStatement(sql);

			statment.setString(1, codigo);

			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, "O registro já esta vinculado!").setVisible(true);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, "Erro na conexao").setVisible(true);
			}

		}

	}

	/**
	 * Returns a new bean filled from the matching row, or null when none matches; on an error the
	 * dialog is shown and control falls through to the final null, so the caller sees both cases
	 * the same way.
	 */
	@Override
	public TipoOrcamentoPedido get(String codigo) {
		try {
			TipoOrcamentoPedido tipoorcamentopedido = new TipoOrcamentoPedido();
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM TIPO_ORCAMENTO_PEDIDO WHERE CODIGO = ?";

			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);

			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				tipoorcamentopedido.setCodigo(rs.getInt("CODIGO"));
				tipoorcamentopedido.setDescricao(rs.getString("DESCRICAO"));
				return tipoorcamentopedido;
			}

			return null;

		} catch (ClassNotFoundException | SQLException ex) {
			JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex,
					"Erro", JOptionPane.ERROR_MESSAGE);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				JOptionPane.showMessageDialog(null, "Erro (2):\n" + ex);
			}
		}
		return null;
	}

	/**
	 * Returns every row in the order the database yields it, as the query has no ORDER BY; an
	 * empty table or an early failure gives an empty list, and a failure midway keeps the rows
	 * already added.
	 */
	public List<TipoOrcamentoPedido> listar() {
		List<TipoOrcamentoPedido> lista = new ArrayList<>();

		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM TIPO_ORCAMENTO_PEDIDO";

			statment = conexao.prepareStatement(sql);

			ResultSet rs = statment.executeQuery();

			while (rs.next()) {
				TipoOrcamentoPedido tipoorcamentopedido = new TipoOrcamentoPedido();
				tipoorcamentopedido.setCodigo(rs.getInt("CODIGO"));
				tipoorcamentopedido.setDescricao(rs.getString("DESCRICAO"));
				
				lista.add(tipoorcamentopedido);
			}

		} catch (ClassNotFoundException | SQLException ex) {
			JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex,
					"Erro", JOptionPane.ERROR_MESSAGE);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				JOptionPane.showMessageDialog(null, "Erro (2):\n" + ex);
			}
		}
		return lista;
	}

	/**
	 * Applies the same code filter as get but collects the matches into a list, giving zero or
	 * more beans instead of one bean or null.
	 */
	public List<TipoOrcamentoPedido> listarFiltro(String codigo) {
		List<TipoOrcamentoPedido> lista = new ArrayList<>();

		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM TIPO_ORCAMENTO_PEDIDO WHERE CODIGO = ?";

			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);

			ResultSet rs = statment.executeQuery();

			while (rs.next()) {
				TipoOrcamentoPedido tipoorcamentopedido = new TipoOrcamentoPedido();
				tipoorcamentopedido.setCodigo(rs.getInt("CODIGO"));
				tipoorcamentopedido.setDescricao(rs.getString("DESCRICAO"));
				
				lista.add(tipoorcamentopedido);
			}

		} catch (ClassNotFoundException | SQLException ex) {
			JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex,
					"Erro", JOptionPane.ERROR_MESSAGE);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				JOptionPane.showMessageDialog(null, "Erro (2):\n" + ex);
			}
		}
		return lista;
	}

}
