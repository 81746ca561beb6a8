/*
 * Stores and reads budget/order records in the ORCAMENTO_PEDIDO table through plain JDBC: insert,
 * a one-column insert that returns the generated key, update, delete, lookup by code, full listing
 * and two filtered listings. Each method takes a new connection from ConexaoBanco, keeps it and
 * its statement in the instance fields, and closes both in its finally block. Readers rebuild the
 * linked company, client, employee, carrier, payment type and order type by calling the matching
 * DAO for each row. Failures are shown in Swing dialogs and turned into false, 0, null or a list,
 * so no SQL error reaches the caller.
 */
package br.com.op.infra.dao;

import br.com.nfe.classes.dao.TipoPagamentoDAO;
import br.com.op.infra.beans.OrcamentoPedido;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.biblioteca.BibliotecaDatas;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.dao.ClienteDAO;
import br.com.systech.classes.dao.EmpresaDAO;
import br.com.systech.classes.dao.UsuarioDAO;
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

public class OrcamentoPedidoDAO implements DAO<OrcamentoPedido> {

    /**
     * Connection and statement are shared by every method and overwritten at the start of each
     * call, so calls on one instance must not overlap or one call's finally block closes the
     * other's resources.
     */
    private Connection conexao;
    private PreparedStatement statment;

    static Logger logger = LogManager.getLogger(OrcamentoPedidoDAO.class);

    /**
     * Writes all fourteen data columns and lets the database assign CODIGO, which is not read
     * back. The company, client, employee, payment type and order type references must be
     * non-null, because the NullPointerException from the getter chains is not caught here.
     */
    @Override
    public boolean inserir(OrcamentoPedido orcamentopedido) {    
        try {
            conexao = ConexaoBanco.conexao();
            String sql =  "INSERT INTO ORCAMENTO_PEDIDO (CODIGO_EMPRESA, CODIGO_CLIENTE, CODIGO_FUNCIONARIO, "
                        + "CODIGO_TRANSPORTADOR, CODIGO_TIPO_PAGAMENTO, DATA_EMISSAO, "
                        + "VALOR_SUBTOTAL, VALOR_TOTAL, VALOR_DESCONTOS, VALOR_FRETE, "
                        + "VALOR_PARCELAS, PARCELAS, DADOS_ADICIONAIS, TIPO_ORCAMENTO_PEDIDO) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

            statment = conexao.prepareStatement(sql);
            statment.setInt(1, orcamentopedido.getCodigo_empresa().getCodigo());      
            statment.setInt(2, orcamentopedido.getCodigo_cliente().getCodigo());
            statment.setInt(3, orcamentopedido.getCodigo_funcionario().getId());
            // A missing carrier or one whose code is 0 is stored as SQL NULL, otherwise its code
            // is sent as text, so code 7 becomes "7" and code 0 becomes NULL.
            statment.setString(4, (orcamentopedido.getCodigo_transportador() == null || orcamentopedido.getCodigo_transportador().getCodigo() == 0) ? null : String.valueOf(orcamentopedido.getCodigo_transportador().getCodigo()));
            statment.setInt(5, orcamentopedido.getCodigo_tipo_pagamento().getCodigo());
            // The date goes in as text in yyyy-MM-dd HH:mm:ss form, the same 19-character layout
            // that the readers cut back out with substring(0, 19).
            statment.setString(6, BibliotecaDatas.format(orcamentopedido.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            statment.setBigDecimal(7, orcamentopedido.getValor_subtotal());
            statment.setBigDecimal(8, orcamentopedido.getValor_total());
            statment.setBigDecimal(9, orcamentopedido.getValor_descontos());
            statment.setBigDecimal(10, orcamentopedido.getValor_frete());
            statment.setBigDecimal(11, orcamentopedido.getValor_parcelas());
            statment.setInt(12, orcamentopedido.getParcelas());
            statment.setString(13, orcamentopedido.getDados_adicionais());
            statment.setInt(14, orcamentopedido.getTipo_orcamento_pedido().getCodigo());
            
            statment.executeUpdate();
            // Returns true once the statement runs, whatever the row count reported by
            // executeUpdate.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1) ao Inserir:\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Erro (2) ao Inserir:\n" + ex);
            }
        }
    }

    /**
     * Creates a row with only CODIGO_EMPRESA set and the other columns left to the database, and
     * returns the key the database generated for it. The return value is 0 on any failure, so 0 is
     * the failure signal callers must check.
     */
    public int inserirSimplificado(OrcamentoPedido orcamentopedido) {    
        try {
            conexao = ConexaoBanco.conexao();
            String sql =  "INSERT INTO ORCAMENTO_PEDIDO (CODIGO_EMPRESA) VALUES (?);";
            
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below report the new CODIGO;
            // without it the key result set is not guaranteed to hold the key.
            statment = conexao.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
            statment.setInt(1, orcamentopedido.getCodigo_empresa().getCodigo());      
                                    
            int affectedRows = statment.executeUpdate();  
            // Turning a zero-row insert into an SQLException sends it down the same error path as
            // a driver failure, so the method returns 0 instead of reading keys that do not exist.
            if (affectedRows == 0) {
                throw new SQLException("Creating user failed, no rows affected.");
            }
            // Only the first column of the first key row is read, which is the single generated
            // CODIGO of the one inserted row.
            try (ResultSet generatedKeys = statment.getGeneratedKeys()) {
                if (generatedKeys.next()) {
                    return generatedKeys.getInt(1);
                } else {
                    throw new SQLException("Creating user failed, no ID obtained.");
                }
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString()).setVisible(true);
            return 0;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString()).setVisible(true);
            }
        }
    }
    
    /**
     * Rewrites every data column of the row whose CODIGO matches the object's code, using the same
     * parameter mapping as inserir plus the code as parameter 15. Returns true even when no row
     * has that code, because the update count is not checked.
     */
    @Override
    public boolean alterar(OrcamentoPedido orcamentopedido) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE ORCAMENTO_PEDIDO SET CODIGO_EMPRESA = ?, CODIGO_CLIENTE = ?, CODIGO_FUNCIONARIO = ?, "
                        + "CODIGO_TRANSPORTADOR = ?, CODIGO_TIPO_PAGAMENTO = ?, DATA_EMISSAO = ?, "
                        + "VALOR_SUBTOTAL = ?, VALOR_TOTAL = ?, VALOR_DESCONTOS = ?, VALOR_FRETE = ?, "
                        + "VALOR_PARCELAS = ?, PARCELAS = ?, DADOS_ADICIONAIS = ?, TIPO_ORCAMENTO_PEDIDO = ? "
                        + "WHERE (CODIGO = ?);";
            
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, orcamentopedido.getCodigo_empresa().getCodigo());
            statment.setInt(2, orcamentopedido.getCodigo_cliente().getCodigo());
            statment.setInt(3, orcamentopedido.getCodigo_funcionario().getId());
            // Same carrier rule as the insert: null or code 0 clears the column to NULL.
            statment.setString(4, (orcamentopedido.getCodigo_transportador() == null || orcamentopedido.getCodigo_transportador().getCodigo() == 0) ? null : String.valueOf(orcamentopedido.getCodigo_transportador().getCodigo()));
            statment.setInt(5, orcamentopedido.getCodigo_tipo_pagamento().getCodigo());
            statment.setString(6, BibliotecaDatas.format(orcamentopedido.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            statment.setBigDecimal(7, orcamentopedido.getValor_subtotal());
            statment.setBigDecimal(8, orcamentopedido.getValor_total());
            statment.setBigDecimal(9, orcamentopedido.getValor_descontos());
            statment.setBigDecimal(10, orcamentopedido.getValor_frete());
            statment.setBigDecimal(11, orcamentopedido.getValor_parcelas());
            statment.setInt(12, orcamentopedido.getParcelas());
            statment.setString(13, orcamentopedido.getDados_adicionais());
            statment.setInt(14, orcamentopedido.getTipo_orcamento_pedido().getCodigo());            
            statment.setInt(15, orcamentopedido.getCodigo());   
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1) ao Inserir:\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Erro (2) ao Inserir:\n" + ex);
            }
        }
    }

    /**
     * Deletes by code passed as a string. Any failure, whether a connection problem or a
     * constraint, shows the same linked-record message and returns false.
     */
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM ORCAMENTO_PEDIDO WHERE codigo = ?;";
            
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
     * Returns the fully populated record for one code, or null when no row matches or the query
     * fails, so callers must null-check.
     */
    @Override
    public OrcamentoPedido get(String codigo) {
        OrcamentoPedido orcamentopedido = new OrcamentoPedido();
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM ORCAMENTO_PEDIDO WHERE CODIGO = ? ORDER BY CODIGO";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            rs = statment.executeQuery();

            // The five related DAOs are built only when a row exists, so a miss costs no extra
            // objects.
            if (rs.next()) {
                final ClienteDAO clienteDAO = new ClienteDAO();
                final UsuarioDAO usuarioDAO = new UsuarioDAO();
                final EmpresaDAO empresaDAO = new EmpresaDAO();
                final TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();
                final TipoOrcamentoPedidoDAO tipoOrcamentoPedidoDAO = new TipoOrcamentoPedidoDAO();
                
                orcamentopedido.setCodigo(rs.getInt("CODIGO"));
                orcamentopedido.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                // Client and carrier are looked up by int id while company, employee, payment type
                // and order type are looked up by the column read as a string, matching the get
                // signatures of those DAOs.
                orcamentopedido.setCodigo_cliente(clienteDAO.getClientePorID(rs.getInt("CODIGO_CLIENTE")));
                orcamentopedido.setCodigo_funcionario(usuarioDAO.get(rs.getString("CODIGO_FUNCIONARIO")));
                // getInt returns 0 for a NULL column, so a carrier stored as NULL by the insert is
                // looked up with id 0, the same value the insert treats as no carrier.
                orcamentopedido.setCodigo_transportador(clienteDAO.getTransportadorPorID(rs.getInt("CODIGO_TRANSPORTADOR")));
                orcamentopedido.setCodigo_tipo_pagamento(tipoPagamentoDAO.get(rs.getString("CODIGO_TIPO_PAGAMENTO")));
                // The stored date text is cut to its first 19 characters before parsing, which
                // drops any fractional seconds, so a 21-character value with ".0" on the end
                // parses as yyyy-MM-dd HH:mm:ss. A non-null value shorter than 19 characters
                // throws StringIndexOutOfBoundsException, which the catch below does not handle.
                orcamentopedido.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                orcamentopedido.setValor_subtotal(rs.getBigDecimal("VALOR_SUBTOTAL"));
                orcamentopedido.setValor_total(rs.getBigDecimal("VALOR_TOTAL"));
                orcamentopedido.setValor_descontos(rs.getBigDecimal("VALOR_DESCONTOS"));
                orcamentopedido.setValor_frete(rs.getBigDecimal("VALOR_FRETE"));
                orcamentopedido.setValor_parcelas(rs.getBigDecimal("VALOR_PARCELAS"));
                // PARCELAS read with getInt becomes 0 when the column is NULL.
                orcamentopedido.setParcelas(rs.getInt("PARCELAS"));
                orcamentopedido.setDados_adicionais(rs.getString("DADOS_ADICIONAIS"));
                orcamentopedido.setTipo_orcamento_pedido(tipoOrcamentoPedidoDAO.get(rs.getString("TIPO_ORCAMENTO_PEDIDO")));
                return orcamentopedido;
            }
            return null;
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Erro (2):\n" + ex);
            }
        }
    }

    /**
     * Loads every record, ordered by code, with all related objects resolved. Rows are added one
     * at a time, so an error mid-way returns the rows already built instead of an empty list.
     */
    public List<OrcamentoPedido> listar() {
        List<OrcamentoPedido> lista = new ArrayList<>();
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM ORCAMENTO_PEDIDO ORDER BY CODIGO";

            statment = conexao.prepareStatement(sql);
            rs = statment.executeQuery();

            // One instance of each related DAO is created before the loop and reused for every
            // row, while each row still triggers its own lookups.
            final ClienteDAO clienteDAO = new ClienteDAO();
            final UsuarioDAO usuarioDAO = new UsuarioDAO();
            final EmpresaDAO empresaDAO = new EmpresaDAO();
            final TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();
            final TipoOrcamentoPedidoDAO tipoOrcamentoPedidoDAO = new TipoOrcamentoPedidoDAO();
            
            while (rs.next()) {
                OrcamentoPedido orcamentopedido = new OrcamentoPedido();
                orcamentopedido.setCodigo(rs.getInt("CODIGO"));
                orcamentopedido.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                orcamentopedido.setCodigo_cliente(clienteDAO.getClientePorID(rs.getInt("CODIGO_CLIENTE")));
                orcamentopedido.setCodigo_funcionario(usuarioDAO.get(rs.getString("CODIGO_FUNCIONARIO")));
                orcamentopedido.setCodigo_transportador(clienteDAO.getTransportadorPorID(rs.getInt("CODIGO_TRANSPORTADOR")));
                orcamentopedido.setCodigo_tipo_pagamento(tipoPagamentoDAO.get(rs.getString("CODIGO_TIPO_PAGAMENTO")));
                orcamentopedido.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                orcamentopedido.setValor_subtotal(rs.getBigDecimal("VALOR_SUBTOTAL"));
                orcamentopedido.setValor_total(rs.getBigDecimal("VALOR_TOTAL"));
                orcamentopedido.setValor_descontos(rs.getBigDecimal("VALOR_DESCONTOS"));
                orcamentopedido.setValor_frete(rs.getBigDecimal("VALOR_FRETE"));
                orcamentopedido.setValor_parcelas(rs.getBigDecimal("VALOR_PARCELAS"));
                orcamentopedido.setParcelas(rs.getInt("PARCELAS"));
                orcamentopedido.setDados_adicionais(rs.getString("DADOS_ADICIONAIS"));
                orcamentopedido.setTipo_orcamento_pedido(tipoOrcamentoPedidoDAO.get(rs.getString("TIPO_ORCAMENTO_PEDIDO")));
                lista.add(orcamentopedido);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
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
     * Same row mapping as get, but returns a list: empty when no row matches or the query fails,
     * and with no ORDER BY, since at most the rows for one code are expected.
     */
    public List<OrcamentoPedido> listarFiltro(String codigo) {
        List<OrcamentoPedido> lista = new ArrayList<>();
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM ORCAMENTO_PEDIDO WHERE CODIGO = ?";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
             
            rs = statment.executeQuery();

            final ClienteDAO clienteDAO = new ClienteDAO();
            final UsuarioDAO usuarioDAO = new UsuarioDAO();
            final EmpresaDAO empresaDAO = new EmpresaDAO();
            final TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();
            final TipoOrcamentoPedidoDAO tipoOrcamentoPedidoDAO = new TipoOrcamentoPedidoDAO();
                        
            while (rs.next()) {
                OrcamentoPedido orcamentopedido = new OrcamentoPedido();
                orcamentopedido.setCodigo(rs.getInt("CODIGO"));
                orcamentopedido.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                orcamentopedido.setCodigo_cliente(clienteDAO.getClientePorID(rs.getInt("CODIGO_CLIENTE")));
                orcamentopedido.setCodigo_funcionario(usuarioDAO.get(rs.getString("CODIGO_FUNCIONARIO")));
                orcamentopedido.setCodigo_transportador(clienteDAO.getTransportadorPorID(rs.getInt("CODIGO_TRANSPORTADOR")));
                orcamentopedido.setCodigo_tipo_pagamento(tipoPagamentoDAO.get(rs.getString("CODIGO_TIPO_PAGAMENTO")));
                orcamentopedido.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                orcamentopedido.setValor_subtotal(rs.getBigDecimal("VALOR_SUBTOTAL"));
                orcamentopedido.setValor_total(rs.getBigDecimal("VALOR_TOTAL"));
                orcamentopedido.setValor_descontos(rs.getBigDecimal("VALOR_DESCONTOS"));
                orcamentopedido.setValor_frete(rs.getBigDecimal("VALOR_FRETE"));
                orcamentopedido.setValor_parcelas(rs.getBigDecimal("VALOR_PARCELAS"));
                orcamentopedido.setParcelas(rs.getInt("PARCELAS"));
                orcamentopedido.setDados_adicionais(rs.getString("DADOS_ADICIONAIS"));
                orcamentopedido.setTipo_orcamento_pedido(tipoOrcamentoPedidoDAO.get(rs.getString("TIPO_ORCAMENTO_PEDIDO")));
                
                lista.add(orcamentopedido);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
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
     * Lists records whose emission day lies between two dates, optionally limited to one code.
     * Only code, client, date, subtotal, total and order type are selected and set, so every other
     * field keeps whatever a new OrcamentoPedido starts with. codigo must not be null, since
     * isEmpty is called on it.
     */
    public List<OrcamentoPedido> listarFiltro(String data_inicio,String data_fim, String codigo) {
        List<OrcamentoPedido> lista = new ArrayList<>();
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            String sql =  "SELECT OP.CODIGO, OP.CODIGO_CLIENTE, OP.DATA_EMISSAO, OP.VALOR_SUBTOTAL, OP.VALOR_TOTAL, "
                        + "OP.TIPO_ORCAMENTO_PEDIDO "
                        + "FROM ORCAMENTO_PEDIDO OP "
                        + "WHERE CAST(OP.DATA_EMISSAO AS DATE) BETWEEN (?) AND (?)";
            
            // The code filter is appended only for a non-empty code, and the third parameter below
            // is bound under the same test, keeping the placeholder count and bound values in
            // step.
            if (!codigo.isEmpty()) { sql += "AND CODIGO = (?)"; }
            
            sql += " ORDER BY CODIGO;";

            statment = conexao.prepareStatement(sql);
            
            // Only the first ten characters of each bound are sent, so a value in yyyy-MM-dd
            // HH:mm:ss form (19 characters) becomes its yyyy-MM-dd part. Strings shorter than ten
            // characters throw StringIndexOutOfBoundsException, which the catch does not handle.
            statment.setString(1, data_inicio.substring(0, 10));
            statment.setString(2, data_fim.substring(0, 10));
            if (!codigo.isEmpty()) { statment.setString(3, codigo); }

            rs = statment.executeQuery();

            // Only the two DAOs needed for the selected columns are built here, since company,
            // employee, carrier and payment type are not read by this query.
            final ClienteDAO clienteDAO = new ClienteDAO();
            final TipoOrcamentoPedidoDAO tipoOrcamentoPedidoDAO = new TipoOrcamentoPedidoDAO();
                        
            while (rs.next()) {
                OrcamentoPedido orcamentopedido = new OrcamentoPedido();
                orcamentopedido.setCodigo(rs.getInt("CODIGO"));
                orcamentopedido.setCodigo_cliente(clienteDAO.getClientePorID(rs.getInt("CODIGO_CLIENTE")));
                // Same 19-character cut and parse as in get, applied to the DATA_EMISSAO column
                // selected above.
                orcamentopedido.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                orcamentopedido.setValor_subtotal(rs.getBigDecimal("VALOR_SUBTOTAL"));
                orcamentopedido.setValor_total(rs.getBigDecimal("VALOR_TOTAL"));
                orcamentopedido.setTipo_orcamento_pedido(tipoOrcamentoPedidoDAO.get(rs.getString("TIPO_ORCAMENTO_PEDIDO")));
                
                lista.add(orcamentopedido);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Erro (2):\n" + ex);
            }
        }
        // The list is returned in all cases, holding whatever rows were mapped before any SQL
        // error.
        return lista;
    }    
}
